/*
 * Lists videos from a caller-supplied list, showing each one's title, length, size and preview
 * image. A tap on a row sends that row's SNVideo to videoController. getView inflates a row and
 * caches a ViewHolder in its tag only when no recycled view is given, then binds every row from
 * getItem.
 */
package com.renravex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.modals.SNVideo;
import com.renravex.volleyHelper.SNConnectionProvider;

import java.util.ArrayList;

public class SNVideoAdapter extends BaseAdapter{

    /**
     * Set by the caller before rows can be tapped; the row click handler calls it without a null
     * check.
     */
    public SNVideoController videoController;

    public interface  SNVideoController {
        public void videoClicked(SNVideo videoDetail);
    }

    private Context context;
    private LayoutInflater mInflater;
    private ArrayList<SNVideo> videoList;
    private SNImageLoaderExtentionHelper imageLoader;
    public SNVideoAdapter(Context context, ArrayList<SNVideo> videoList) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.videoList = videoList;
        imageLoader = new SNImageLoaderExtentionHelper(context);
    }

    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public SNVideo getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list; getView takes each
        // row's data from here.
        return videoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports ID 0, so IDs cannot tell rows apart.
        return 0;
    }

    static class ViewHolder {
        public TextView videoImageTitle;
        public TextView videoTime;
        public TextView videoSize;
        public NetworkImageView videoImage;
        public RelativeLayout videoListItemContainer;
     }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_video_list, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.videoImageTitle = (TextView) convertView.findViewById(R.id.videoTitle);
            viewHolder.videoTime = (TextView)convertView.findViewById(R.id.videoTime);
            viewHolder.videoSize = (TextView)convertView.findViewById(R.id.videoSize);
            viewHolder.videoImage = (NetworkImageView)convertView.findViewById(R.id.videoImage);
            viewHolder.videoListItemContainer = (RelativeLayout)convertView.findViewById(R.id.videoListItemContainer);
            convertView.setTag(viewHolder);
        }

        // Read from the tag on every call; this also works for new rows, because the block above
        // stores the holder first.
        final ViewHolder viewHolder = (ViewHolder)convertView.getTag();
        // Final so the click listener can capture it; each bind installs a fresh listener, so a
        // recycled row reports its current video.
        final SNVideo videoDetail = this.getItem(position);

        viewHolder.videoImageTitle.setText(videoDetail.getTitle());
        viewHolder.videoTime.setText(videoDetail.getLength());
        viewHolder.videoSize.setText(videoDetail.getSize());

        viewHolder.videoImage.setImageUrl(videoDetail.getPreviewImageUrl(), SNConnectionProvider.getImageLoader());
        viewHolder.videoListItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoController.videoClicked(videoDetail);
            }
        });
        return convertView;
    }
}
