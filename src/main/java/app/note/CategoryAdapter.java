/*
 * Backs a list widget with Category rows, inflating category_item views and reusing them through a
 * holder kept in each view's tag. setDataList replaces the backing list; getCount, getView and
 * getTableCategory all read from that list. getItem and getItemId return the position itself, not
 * the category.
 */
package app.note;

import app.main.R;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Category> dataList = new ArrayList<Category>();
    private Activity mActivity;
    
    public CategoryAdapter(Activity activity) {
        mActivity = activity;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    @Override
    public int getCount() {
        return dataList.size();
    }
    
    /**
     * Any failure in the lookup, such as a position past the end or a null list, yields a
     * placeholder Category whose id is -1; for example, position 5 in a 3-item list returns that
     * placeholder.
     */
    public Category getTableCategory(int position) {
    	Category table = null;
    	try {
    		table = dataList.get(position);
		} catch (Exception e) {
			table = new Category();
			table.setCategory_id(-1);
		}
        return table;
    }
    
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

	/**
	 * Keeps the given list reference as is, so a null list makes getCount throw, while getView
	 * returns null for it.
	 */
	public void setDataList(List<Category> dataList) {
		this.dataList = dataList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		// With no data, no row view is produced at all.
		if (dataList == null || dataList.size() == 0)
            return null;
		// A recycled view already carries its holder in the tag, so the lookups by id run only
		// when a row is first inflated.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.category_item, null);
			holder = new ViewHolder();
            holder.titleText = (TextView) vi.findViewById(R.id.categoryTitle);
            holder.descriptionText = (TextView) vi.findViewById(R.id.categoryDescription);
            vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

        Category category_item = dataList.get(position);
        // The description row shows the localized prefix, a space, then the category description.
        String prefix = mActivity.getResources().getString(R.string.note_category_description_prefix);

        holder.titleText.setText(category_item.getName());
        holder.descriptionText.setText(prefix + " " + category_item.getDescription());

        return vi;
	}

    private class ViewHolder {
        public TextView titleText;
        public TextView descriptionText;
    }

}
