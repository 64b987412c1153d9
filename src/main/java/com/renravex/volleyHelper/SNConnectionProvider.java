/*
 * Holds one lazily created, process-wide Volley request queue on the application context, plus an
 * image loader backed by a bitmap LRU cache sized by MAX_IMAGE_CACHE_ENTIRES. Operations add and
 * cancel requests through getInstance. getImageLoader is static, but its loader is created only by
 * the first getInstance call, so it throws until then.
 */
package com.renravex.volleyHelper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.renravex.SNApplication;

import org.json.JSONObject;

public class SNConnectionProvider {
	
	private static final int MAX_IMAGE_CACHE_ENTIRES = 30000;
	private static SNConnectionProvider connectionProvider;
	private RequestQueue mRequestQueue;
	private static ImageLoader mImageLoader;
	
	private SNConnectionProvider() {
		super();
		mRequestQueue = Volley.newRequestQueue(SNApplication.getInstance());
		mImageLoader = new ImageLoader(mRequestQueue, new BitmapLruCache(MAX_IMAGE_CACHE_ENTIRES));
	};
	
	/**
	 * Synchronized so that concurrent first calls create a single provider and queue.
	 */
	public static synchronized SNConnectionProvider getInstance() {
		if (connectionProvider == null)
			connectionProvider = new SNConnectionProvider();
		return connectionProvider;
	}

	public void addOperationForExecution(Request<JSONObject> jsRequest) {
		mRequestQueue.add(jsRequest);
		
	}
	
	public void cancelAllOperationsForManager (String tag) {
		// Cancels queued or running requests whose tag equals this one; cancelOperationForTag does
		// the same.
		mRequestQueue.cancelAll(tag);
	}
	public void cancelOperationForTag(String tag){
		mRequestQueue.cancelAll(tag);
	}
	public static ImageLoader getImageLoader(){
		if (mImageLoader == null) {
			throw new IllegalStateException("ImageLoader not initialized");
		}
		return mImageLoader;
	}
	
	

}
