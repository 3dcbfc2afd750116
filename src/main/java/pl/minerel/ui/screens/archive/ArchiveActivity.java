/*
 * Screen that lets the user tick which places or activities are archived; the mode comes from the
 * intent extra set by createIntent. It builds the toolbar and list, then leaves state to
 * ArchivePresenter. On first start the presenter loads items, and after recreation it restores
 * them from the saved bundle. The save menu item asks the presenter to persist the edited list,
 * while home and cancel simply finish.
 */
package pl.minerel.ui.screens.archive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import pl.minerel.R;

public class ArchiveActivity extends android.support.v7.app.AppCompatActivity implements
    ArchiveView {

  @Bind(R.id.toolbar)
  Toolbar mToolbar;
  @Bind(R.id.archive_items_list)
  RecyclerView itemsList;
  /**
   * Created during field initialisation with this activity as both view and context, so it exists
   * before onCreate runs.
   */
  private ArchivePresenter presenter = new ArchivePresenter(this, this);
  private ArchiveAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_archive);
    ButterKnife.bind(this);

    // Set the Toolbar as the activity's app bar (instead of the default ActionBar).
    setSupportActionBar(mToolbar);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    getSupportActionBar().setTitle(R.string.archive_items);

    // The adapter must exist before onRestoreState, because the presenter may call showItems right
    // away when it restores from a bundle.
    setupList();

    presenter.onRestoreState(savedInstanceState);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // The presenter reads the edited rows from the adapter and stores them under its own key
    // before the framework saves the rest.
    presenter.saveState(outState);
    super.onSaveInstanceState(outState);
  }

  private void setupList() {
    adapter = new ArchiveAdapter();

    itemsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    itemsList.setAdapter(adapter);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    presenter.release();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    MenuInflater menuInflater = getMenuInflater();
    menuInflater.inflate(R.menu.accept_cancel_menu, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
      case R.id.save_edit:
        // Does not finish here; the presenter finishes the activity once the save flow emits its
        // result.
        presenter.saveItems();
        break;
      case R.id.cancel_edit:
        finish();
        break;
      default:
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void showItems(List<ArchivableItem> events) {
    adapter.setItems(events);
  }

  @Override
  public List<ArchivableItem> getSelectedItems() {
    // Returns the adapter's live list, which checkbox changes have already updated.
    return adapter.getItems();
  }

  public static Intent createIntent(Context context, boolean isPlacesMode) {
    Intent intent = new Intent(context, ArchiveActivity.class);
    // ArchivePresenter reads this key with a default of true, so an intent without it opens in
    // places mode.
    return intent.putExtra("arg_is_places", isPlacesMode);
  }
}
