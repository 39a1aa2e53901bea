package com.landedor.matches.game;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.landedor.matches.R;

import java.util.ArrayList;

/**
 * Dialog showing a list of items; subclasses fill items in createItems, and call init before show
 * so the list has an adapter.
 */
public abstract class ListViewDialog implements View.OnClickListener {
  Dialog dialog = null;
  ListView list = null;
  EfficientAdapter adapter = null;
  View.OnClickListener onClickListener = null;
  ArrayList<ItemData> items = null;

  public ListViewDialog(Context context, String title) {
    // Every row's title, description and image send clicks to this object; the view tag holds the
    // row index.
    onClickListener = this;

    dialog = new Dialog(context);
    dialog.setContentView(R.layout.lvdialog);
    dialog.setTitle(title);
  }

  /**
   * Must run after the subclass has its fields set, since createItems runs here and not in the
   * constructor.
   */
  protected void init(Context context) {

    createItems();

    list = (ListView) dialog.findViewById(R.id.list);

    adapter = new EfficientAdapter(context, items);
    list.setAdapter(adapter);
  }

  public void show() {
    dialog.show();
  }

  public abstract void createItems();

  public class ItemData {
    String title;
    String description;
    int imageId;

    public ItemData(String title, String description, int imageId) {
      this.title = title;
      this.description = description;
      this.imageId = imageId;
    }
  }

  private class EfficientAdapter extends BaseAdapter {
    Context context = null;
    private LayoutInflater mInflater;
    private ArrayList<ItemData> mItems;

    public EfficientAdapter(Context context, ArrayList<ItemData> items) {
      this.context = context;

      // Cache the LayoutInflater to avoid asking for a
      // new one each time.
      mInflater = LayoutInflater.from(context);
      mItems = items;
    }

    /**
     * The number of items in the list is determined by the number of items in our list.
     *
     * @see android.widget.ListAdapter#getCount()
     */
    public int getCount() {
      return mItems.size();
    }

    /**
     * Returns the item data at the given index.
     *
     * @see android.widget.ListAdapter#getItem(int)
     */
    public ItemData getItem(int position) {
      return mItems.get(position);
    }

    /**
     * Use the list index as a unique id.
     *
     * @see android.widget.ListAdapter#getItemId(int)
     */
    public long getItemId(int position) {
      return position;
    }

    /**
     * Make a view to hold each row.
     *
     * @see android.widget.ListAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    public View getView(int position, View convertView, ViewGroup parent) {
      // A ViewHolder keeps references to children
      // views to avoid unnecessary calls
      // to findViewById() on each row.
      ViewHolder holder;

      // When convertView is not null, we can reuse it
      // directly, there is no need
      // to reinflate it. We only inflate a new View
      // when the convertView supplied
      // by ListView is null.
      if (convertView == null) {
        convertView = mInflater.inflate(R.layout.lvdialog_item, null);

        // Creates a ViewHolder and stores references to
        // the child views
        // we want to bind data to.
        holder = new ViewHolder();
        holder.title = (TextView) convertView.findViewById(R.id.lviTitle);
        holder.description = (TextView) convertView.findViewById(R.id.lviDescription);
        holder.image = (ImageView) convertView.findViewById(R.id.lviImage);

        holder.title.setOnClickListener(onClickListener);
        holder.description.setOnClickListener(onClickListener);
        holder.image.setOnClickListener(onClickListener);

        convertView.setTag(holder);
      } else {
        // Get the ViewHolder back to get fast access
        // to the TextViews
        // and the ImageView.
        holder = (ViewHolder) convertView.getTag();
      }

      // Tags are refreshed on every bind because recycled views may have held another row.
      holder.image.setTag(position);
      holder.title.setTag(position);
      holder.description.setTag(position);

      ItemData item = mItems.get(position);
      holder.title.setText(Html.fromHtml(item.title));
      holder.description.setText(Html.fromHtml(item.description));
      // An imageId of -1 means no image. The view is hidden then, and shown again when a recycled
      // row binds an item that has one.
      if (item.imageId != -1) {
        holder.image.setVisibility(View.VISIBLE);
        holder.image.setImageDrawable(context.getResources().getDrawable(item.imageId));
      } else {
        holder.image.setVisibility(View.GONE);
      }
      // Descriptions are always hidden here; the movement method still makes any links in them
      // clickable once shown.
      holder.description.setVisibility(View.GONE);
      holder.description.setMovementMethod(LinkMovementMethod.getInstance());
      return convertView;
    }

    class ViewHolder {
      TextView title;
      ImageView image;
      TextView description;
    }
  }
}
