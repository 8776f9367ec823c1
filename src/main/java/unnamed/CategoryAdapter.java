/*
 * Binds a list of Category objects to category_cell views for a grid, reusing recycled cells and
 * handing each icon URL to an ImageLoader that fills the icon in later.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmelia.ptvsports.R;

import java.util.List;

/** A grid cell per category: its icon and its name. */
public class CategoryAdapter extends BaseAdapter {
	private final Context context;
	private final List<Category> categories;
	private final ImageLoader imageLoader;

	public CategoryAdapter(Context context, List<Category> categories) {
		this.context = context;
		this.categories = categories;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is assumed to be a category_cell, since its children are looked up by id
		// without a check.
		View cell = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.category_cell, parent, false);
		Category category = categories.get(position);
		((TextView) cell.findViewById(R.id.categoryName)).setText(category.getCategoryName());
		// A recycled cell keeps its previous icon until the new one loads; the loader then sets
		// only the URL asked last for that view.
		imageLoader.displayImage(category.getCategoryIcon(), (ImageView) cell.findViewById(R.id.categoryIcon));
		return cell;
	}
}
