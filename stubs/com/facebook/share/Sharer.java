// Stand-in for the Facebook SDK's Sharer and its Result (the outcome of a share). The Facebook SDK
// is replaced by plain stand-ins here.
package com.facebook.share;

public interface Sharer {

    class Result {

        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
