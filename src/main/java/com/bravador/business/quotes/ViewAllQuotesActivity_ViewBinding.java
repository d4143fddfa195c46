/*
 * Wires the activity's listview field to the lv_all_quotes view and forwards each item click's
 * position to onListItemClick. unbind clears these links and may run only once.
 */
package com.bravador.business.quotes;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewAllQuotesActivity_ViewBinding implements Unbinder {
  private ViewAllQuotesActivity target;

  private View listView;

  public ViewAllQuotesActivity_ViewBinding(ViewAllQuotesActivity target) {
    // Looks views up from the window's decor view, the root of the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public ViewAllQuotesActivity_ViewBinding(final ViewAllQuotesActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lv_all_quotes, "field 'listview' and method 'onListItemClick'");
    target.listview = Utils.castView(view, R.id.lv_all_quotes, "field 'listview'", ListView.class);
    // Kept separately so unbind can still remove the listener after the target's field is cleared.
    listView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
        target.onListItemClick(position);
      }
    });
  }

  @Override
  public void unbind() {
    ViewAllQuotesActivity target = this.target;
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;

    ((AdapterView<?>) listView).setOnItemClickListener(null);
    listView = null;
  }
}
