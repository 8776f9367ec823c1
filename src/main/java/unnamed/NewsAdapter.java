/*
 * Binds a list of string maps, keyed "title", "pubDate" and "mediaurl", to news_row views, reusing
 * recycled rows and loading thumbnails through one ImageLoader.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmelia.ptvsports.R;

import java.util.ArrayList;
import java.util.HashMap;

/** A row per news item: its thumbnail, title and date. */
public class NewsAdapter extends BaseAdapter {
	private final Activity activity;
	private final ArrayList<HashMap<String, String>> items;
	private final ImageLoader imageLoader;

	public NewsAdapter(Activity activity, ArrayList<HashMap<String, String>> items) {
		this.activity = activity;
		this.items = items;
		// The loader gets the application context; its cache and threads are shared with every
		// other loader anyway.
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they follow the list order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: activity.getLayoutInflater().inflate(R.layout.news_row, parent, false);
		HashMap<String, String> item = items.get(position);
		((TextView) row.findViewById(R.id.title)).setText(item.get("title"));
		((TextView) row.findViewById(R.id.pubDate)).setText(item.get("pubDate"));
		// A recycled row shows its old thumbnail until the new one arrives, and only the last URL
		// asked for this view is ever set on it.
		imageLoader.displayImage(item.get("mediaurl"), (ImageView) row.findViewById(R.id.thumbnail));
		return row;
	}
}
