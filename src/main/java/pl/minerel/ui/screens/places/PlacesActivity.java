/*
 * Shows the user's places as pages of a ViewPager, with a drawer list that mirrors them and can be
 * dragged to reorder them. A presenter created in the constructor supplies the data through the
 * PlacesView callbacks. This class forwards menu clicks, activity results, permission results and
 * EventBus events to that presenter or to the fragment of the current page. Each showPlaces call
 * rebuilds the drawer list, gives the places to the pager adapter and picks the page in this
 * order: a start place, then a restored page, then the page already shown. EventBus delivers
 * events here only between onStart and onStop.
 */
package pl.minerel.ui.screens.places;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.viewpagerindicator.TitlePageIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.minerel.R;
import pl.minerel.common.util.AppInfo;
import pl.minerel.common.util.AppUtils;
import pl.minerel.data.Placeholder;
import pl.minerel.data.Slot;
import pl.minerel.data.Snapshot;
import pl.minerel.data.Tags;
import pl.minerel.data.TimeSetEvent;
import pl.minerel.data.Timestamp;
import pl.minerel.model.archive.CountTask;
import pl.minerel.model.objects.Place;
import pl.minerel.repository.AppFileStorage;
import pl.minerel.services.location_logger.LocationLoggerAlarm;
import pl.minerel.ui.components.dateRange.DateRange;
import pl.minerel.ui.components.dialogs.ConfirmDeleteDialogFragment;
import pl.minerel.ui.components.rearrangableListView.recycler.DraggableRecyclerController;
import pl.minerel.ui.listeners.ResultListener;
import pl.minerel.ui.screens.BaseDrawerActivity;
import pl.minerel.ui.screens.actions.ActionsActivity;
import pl.minerel.ui.screens.actions.DrawerItemHolder;
import pl.minerel.ui.screens.edit_place.EditPlaceActivity;
import pl.minerel.ui.screens.places.place.PlaceFragment;

import rebus.permissionutils.PermissionManager;

import rx.Observable;

/**
 * As ResultListener it receives drag-reorder results from the drawer list. As
 * OnPositionSelectedListener it receives drawer taps, and as PlacesView it receives the
 * presenter's calls.
 */
public class PlacesActivity extends BaseDrawerActivity implements ResultListener, DrawerItemHolder.OnPositionSelectedListener, PlacesView {
    @Bind(R.id.left_drawer)
    RecyclerView drawerList;
    @Bind(R.id.no_data_view)
    View noDataView;
    @Bind(R.id.no_data_text_view)
    TextView noDataTextView;
    @Bind(R.id.pager)
    ViewPager mViewPager;
    /**
     * This button is built in code rather than bound from the layout. Its text is the place count,
     * and a click opens the actions screen.
     */
    private Button placesButton;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_image)
    ImageView toolbarImage;

    /**
     * Syncs the toolbar's drawer icon with the drawer, and gets the first chance to handle each
     * options-menu click.
     */
    private ActionBarDrawerToggle drawerToggle2;
    /**
     * Page index restored from saved state, applied once. -1 means nothing is left to restore, so
     * showPlaces keeps the pager's own current item.
     */
    private int pendingPage = -1;
    /**
     * A fresh dialog is built whenever none is showing, so each run of updates after hideProgress
     * gets a new maximum.
     */
    private ProgressDialog progressDialog;
    private PlacesAdapter placeListAdapter;
    /**
     * Replaced on every setupPlacesList call, which releases the previous controller first. It
     * stays null until the first list is shown.
     */
    private DraggableRecyclerController listRearranger;
    /**
     * Survives repeated setupPager calls and is set to null in onDestroy. getPlacesCount is the
     * only reader that checks for null.
     */
    private PlacesPagerAdapter pagerAdapter;
    /**
     * Built in the constructor, before onCreate, and released first in onDestroy.
     */
    private PlacesPresenter presenter;

    public PlacesActivity() {
        this.presenter = new PlacesPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The portrait theme must be set before super.onCreate and setContentView for the inflated
        // layout to use it. Landscape keeps the default theme.
        if (!AppUtils.isLandscape(this)) {
            setTheme(R.style.PlacesScreenTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_places);
        // Fills the @Bind fields. Every setup call below reads them, so binding must come first.
        ButterKnife.bind(this);

        setupToolbar();

        if (savedInstanceState != null) {
            // Falls back to page 0 if the saved bundle has no page entry.
            pendingPage = savedInstanceState.getInt("current_page_key", 0);
        }
        setupAddButton();
        setupDrawer();
        setupPager();

        // Runs after the pager, adapter and drawer are built, so any PlacesView callback it
        // triggers finds them ready.
        presenter.onRestoreState(savedInstanceState);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Only in portrait on Lollipop or later is the top margin set to the status bar height.
        if (!AppUtils.isLandscape(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) toolbar.getLayoutParams();

            // Keep the toolbar below the status bar.
            params.topMargin = AppInfo.getStatusBarHeight(this);
            toolbar.setLayoutParams(params);
        }
    }

    private void setupAddButton() {
        placesButton = new Button(this);
        placesButton.setBackgroundColor(Color.TRANSPARENT);
        placesButton.setTextColor(Color.WHITE);
        // The click also finishes this activity, so pressing Back on the actions screen does not
        // come back here.
        placesButton.setOnClickListener((View v) -> openActions(v));
        toolbar.addView(placesButton);
    }

    private void openActions(View v) {
        startActivity(new Intent(this, ActionsActivity.class));
        finish();
    }

    private void setupPager() {
        if (pagerAdapter == null) {
            pagerAdapter = new PlacesPagerAdapter(getSupportFragmentManager());
        }
        mViewPager.setAdapter(pagerAdapter);
        TitlePageIndicator indicator = (TitlePageIndicator) findViewById(R.id.viewPagerIndicator);
        indicator.setViewPager(mViewPager);
        // A page change loads that page's toolbar image and moves the drawer highlight. The
        // highlight uses the drawer adapter that setupPlacesList creates.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                PlacesActivity.this.loadToolbarImage(position);
                PlacesActivity.this.notifyPageSelected(position);
            }
        });

        noDataTextView.setText(getResources().getString(R.string.add_new_place).toUpperCase());
        noDataView.setOnClickListener((View v) -> this.openEditPlace(v));
    }

    private void openEditPlace(View v) {
        Intent editPlaceIntent = new Intent(this, EditPlaceActivity.class);
        // The current place names go to the editor, for example ["Home", "Work"]. The editor's
        // result comes back through onActivityResult to the presenter.
        ArrayList<String> placeNames = toPlaceNames(pagerAdapter.getPlaces());
        editPlaceIntent.putExtra("arg_places_names", placeNames);
        this.startActivityForResult(editPlaceIntent, PlacesPresenter.REQUEST_EDIT_PLACE);
    }

    public static Intent createIntent(Context context, Long placeId, boolean startedFromNotification) {
        // The place id is stored twice: once encoded in the data URI and once as an extra, next to
        // the flag that marks a start from a notification.
        final Intent intent = new Intent(context, PlacesActivity.class);
        intent.setData(Place.buildPlaceUri(placeId));
        intent.putExtra("arg_start_place", placeId);
        intent.putExtra("arg_started_from_noti", startedFromNotification);
        return intent;
    }

    @Override
    protected void onPause() {
        // The null check is needed because the controller does not exist until the first
        // showPlaces call.
        if (listRearranger != null) {
            listRearranger.pause();
        }
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the drawer controller and before the pager fields are
        // set to null.
        presenter.release();
        if (listRearranger != null) {
            listRearranger.release();
        }
        mViewPager = null;
        pagerAdapter = null;

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        // The index saved here is read back in onCreate as pendingPage.
        state.putInt("current_page_key", mViewPager.getCurrentItem());
        super.onSaveInstanceState(state);
    }

    @Override
    public void showPlaces(List<Place> places, Long startPlace) {
        // The drawer is built with the pager's index from before the change. If setCurrentItem
        // below moves to another page, the page-change listener moves the highlight to match.
        setupPlacesList(places, mViewPager.getCurrentItem());
        int currentItem = mViewPager.getCurrentItem();

        // A start place takes priority over a restored page. If the id is not in the list,
        // indexOfPlace gives -1; setCurrentItem keeps the index within the list.
        if (startPlace != null) {
            // For example, with place ids [5, 9, 12] and startPlace 9, the pager opens on index 1.
            currentItem = indexOfPlace(startPlace, places);
        } else if (pendingPage >= 0) {
            currentItem = pendingPage;
            // Cleared after one use, so later refreshes keep the page the user is on.
            pendingPage = -1;
        }
        pagerAdapter.setPlaces(places);
        mViewPager.setCurrentItem(currentItem);
        // The pager's own item is read back because it may differ from the requested one. For
        // example, pendingPage 4 with two places ends on page 1, and that page's image is loaded.
        updateEmptyState(mViewPager.getCurrentItem());
        // The menu is rebuilt because the add and rearrange items depend on how many places exist.
        invalidateOptionsMenu();
    }

    private void updateEmptyState(int currentPage) {
        // With no places the pager is hidden and no toolbar image is loaded, since loading one
        // needs a place at the page index.
        if (pagerAdapter.getCount() > 0) {
            mViewPager.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            loadToolbarImage(currentPage);
        } else {
            mViewPager.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUpdateCause(int cause) {
        // Only cause 1 refreshes the selected place. Every other cause is ignored.
        if (1 == cause) {
            presenter.refreshSelectedPlace();
        }
    }

    @Subscribe
    public void onDeletePlaceConfirmed(final Placeholder event) {
        // The event carries no data of its own. The place removed is the one on the page shown
        // now.
        presenter.removePlace(pagerAdapter.getPlace(this.mViewPager.getCurrentItem()));
    }

    @Subscribe
    public void onDaySelected(final Snapshot event) {
        // This and the next three handlers pass the event fields to the fragment of the page shown
        // now.
        currentFragment().showDays(event.tasks, event.since);
    }

    @Subscribe
    public void onDayLongClicked(Timestamp event) {
        currentFragment().showDay(event.timestamp);
    }

    @Subscribe
    public void onTimeSet(final TimeSetEvent event) {
        currentFragment().onDateSelected(event.hour, event.minute, event.isStart);
    }

    @Subscribe
    public void onDateSet(final Slot event) {
        currentFragment().onDateRangeSelected(event.count, event.size, event.limit, event.enabled);
    }

    @Subscribe
    public void onPlacesOrderRearranged(final Tags event) {
        // Fires for the Tags event that onResult posts, so a drag reorder reaches the presenter
        // through EventBus.
        this.presenter.reorderPlaces(event.names, event.sorted);
    }

    /**
     * Finds the first place whose id equals startPlace, scanning in list order, and returns -1
     * when none matches or the list is empty.
     */
    private int indexOfPlace(long startPlace, List<Place> places) {
        int result = -1;
        for (int i = 0; i < places.size(); i++) {
            if (places.get(i).id.equals(startPlace)) {
                result = i;
                break;
            }
        }
        return result;
    }

    public ArrayList<String> toPlaceNames(List<Place> places) {
        // Observable.from emits synchronously, so the blocking wait returns at once with the names
        // in list order. An empty list gives an empty ArrayList.
        Observable<String> namesObservable = Observable.from(places).map(PlacesActivity::getPlaceName);
        List<String> names = namesObservable.toList().toBlocking().first();
        return new ArrayList<String>(names);
    }

    private static String getPlaceName(Place place) {
        return place.name;
    }

    @Override
    public void updateProgress(int position, int total) {
        // A new dialog is created only when none is showing, and its maximum is that call's total.
        // For example, updateProgress(3, 10) creates a dialog with maximum 10; a later
        // updateProgress(4, 20) while it is still showing only moves the bar to 4.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = createProgressDialog(total);
            progressDialog.show();
        }
        progressDialog.setProgress(position);
    }

    @Override
    public void hideProgress() {
        // Dismisses the dialog but keeps the object, so the next updateProgress call builds a new
        // one.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public int getPlacesCount() {
        // Returns 0 before setupPager runs and after onDestroy.
        return pagerAdapter != null ? pagerAdapter.getCount() : 0;
    }

    @Override
    public Place getCurrentPlace() {
        return pagerAdapter.getPlace(mViewPager.getCurrentItem());
    }

    @Override
    public void showDeleteDialog() {
        ConfirmDeleteDialogFragment.newInstance(
                getString(R.string.delete_place),
                getString(R.string.delete_place_message))
                .show(this.getSupportFragmentManager(), "dialog_remove_place");
    }

    @Override
    public DateRange getDateRange() {
        // Returns null when there are no pages, because currentFragment returns null then.
        PlaceFragment currentFragment = currentFragment();
        return currentFragment != null ? currentFragment.getDateRange() : null;
    }

    private ProgressDialog createProgressDialog(int maxValue) {
        ProgressDialog result = new ProgressDialog(this);
        result.setTitle(getText(R.string.finding_past_events));
        result.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        result.setProgress(0);
        result.setMax(maxValue);
        return result;
    }

    public void setCurrentPage(int position) {
        this.mViewPager.setCurrentItem(position);
    }

    private void loadToolbarImage(int pagePosition) {
        // In landscape the toolbar image is never loaded.
        if (!AppUtils.isLandscape(this)) {
            final Place place = pagerAdapter.getPlace(pagePosition);
            final File mapImageFile = AppFileStorage.mapFile(place.getMapImageName());
            // If no map image file exists for the place, the built-in drawable is shown instead.
            if (mapImageFile.exists()) {
                Picasso.with(this)
                        .load(mapImageFile)
                        .fit()
                        .centerCrop()
                        .into(this.toolbarImage);
            } else {
                Picasso.with(this)
                        .load(R.drawable.ico)
                        .fit()
                        .centerCrop()
                        .into(this.toolbarImage);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to the presenter; super.onActivityResult is not called.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the answer to the permission library, which calls the presenter's callback.
        PermissionManager.handleResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.places_menu, menu);

        setupMenu(menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // If the drawer toggle handles the click, the presenter never sees it. Otherwise the
        // presenter sees the item first and super then handles it.
        if (drawerToggle2.onOptionsItemSelected(item)) {
            result = true;
        } else {
            presenter.onMenuItemSelected(item);
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void setupDrawer() {
        // drawerLayout comes from BaseDrawerActivity. Passing the toolbar puts the drawer icon on
        // it.
        drawerToggle2 = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                toolbar,
                R.string.app_name,
                R.string.new_activity) {

            @Override
            public void onDrawerOpened(final View drawerView) {
                super.onDrawerOpened(drawerView);

                // The menu is rebuilt on open and close because the rearrange item is shown only
                // while the drawer is open.
                invalidateOptionsMenu();
                // Opening the drawer also reports false to the presenter's onFlagChanged.
                presenter.onFlagChanged(false);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

                invalidateOptionsMenu();
            }
        };
        drawerLayout.setDrawerListener(drawerToggle2);
        // Matches the icon to the drawer's current state, which may be open when the activity is
        // restored.
        drawerToggle2.syncState();
    }

    @Override
    public void onResult(boolean valid, int modifiedPosition) {
        // After a valid drag, the pager moves to the moved place's position and the drawer's new
        // name order is posted as a Tags event. This activity's own onPlacesOrderRearranged
        // receives it.
        if (valid) {
            setCurrentPage(modifiedPosition);

            final ArrayList<String> pagerNames = new ArrayList<String>();
            for (String place : this.placeListAdapter.getNames()) {
                pagerNames.add(place);
            }
            EventBus.getDefault().post(new Tags(pagerNames, valid));
        }
    }

    public void setupPlacesList(List<Place> places, int currentPagePosition) {
        // The old controller is released first, so only one controller drives drawerList at a
        // time.
        if (listRearranger != null) {
            listRearranger.release();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Names and active flags are built from the same list, so their positions line up.
        placeListAdapter = new PlacesAdapter(
                toPlaceNames(places),
                collectPlaceFlags(places),
                currentPagePosition,
                this,
                this);
        listRearranger = new DraggableRecyclerController(drawerList, placeListAdapter, layoutManager);
        listRearranger.setDragEnabled(true)
                .setUp(this);
    }

    public void notifyPageSelected(int position) {
        placeListAdapter.setSelectedPosition(position);
    }

    @Override
    public void showPlacesCount(final CountTask.CountPair pair) {
        // Only pair.first is used. For example, a count of 3 sets the button text to the places
        // string followed by " (3)".
        String title = getString(R.string.places) + " (" + pair.first + ")";
        placesButton.setText(title);
    }

    @Override
    public void refreshToolbarImage() {
        // Clears Picasso's cache for this place's map file, so a file rewritten at the same path
        // is loaded again.
        if (pagerAdapter.getCount() > 0) {
            int currentItem = mViewPager.getCurrentItem();
            File imageFile = AppFileStorage.mapFile(pagerAdapter.getPlace(currentItem).getMapImageName());
            Picasso.with(this).invalidate(imageFile);
            loadToolbarImage(currentItem);
        }
    }

    @Override
    public void showRestartRequired() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.restart_required)
                .setPositiveButton(android.R.string.ok, PlacesActivityDialogClickListener.create(this))
                .show();
    }

    // Ends the whole process so the app starts anew.
    void restartApp(final DialogInterface dialogInterface, final int i) {
        finishAffinity();
        System.exit(0);
    }

    @Override
    public void onPositionSelected(int position) {
        // Moves the pager to the tapped place. The page-change listener then updates the highlight
        // and the toolbar image.
        setCurrentPage(position);
    }

    private List<Boolean> collectPlaceFlags(List<Place> places) {
        // Folds the places into one list through PlaceListReducer, starting from an empty
        // ArrayList. The blocking wait returns at once because the source is synchronous.
        Observable<List<Boolean>> result = Observable.from(places)
                .reduce(new ArrayList<>(), PlaceListReducer.getInstance());
        return result.toBlocking().first();
    }

    /**
     * Adds the place's active flag to the given list and returns that same list, which is the
     * shape a reduce accumulator needs.
     */
    static ArrayList appendPlaceValue(ArrayList ints, Place place) {
        ints.add(place.active);
        return ints;
    }

    private PlaceFragment currentFragment() {
        // Returns null when there are no pages. Otherwise it returns the fragment of the pager's
        // current item.
        return pagerAdapter.getCount() > 0 ? (PlaceFragment) pagerAdapter.getFragment(mViewPager.getCurrentItem()) : null;
    }

    private void setupMenu(Menu menu) {
        // Whether the drawer is open is read from its START edge.
        updateMenu(menu, drawerLayout.isDrawerOpen(Gravity.START));
    }

    public void updateMenu(final Menu menu, final boolean drawerOpened) {
        final MenuItem locationService = menu.findItem(R.id.location_updates_toggle);
        final boolean locationUpdatesEnabled = LocationLoggerAlarm.isScheduled();
        final String toggleState = locationUpdatesEnabled
                ? "On"
                : "Off";

        locationService.setTitle(getText(R.string.location_updates) + ": " + toggleState);

        final TransitionDrawable icon = (TransitionDrawable) locationService.getIcon();
        // resetTransition puts the icon back on its first layer. When updates are enabled,
        // startTransition(0) jumps straight to the second layer.
        icon.resetTransition();

        if (locationUpdatesEnabled) {
            icon.startTransition(0);
        }
        // The add-place item is shown only when there are no places.
        menu.findItem(R.id.add_place2).setVisible(pagerAdapter.getCount() <= 0);

        // The rearrange item appears only with the drawer open and at least two places. With one
        // place it stays hidden.
        if (!drawerOpened || pagerAdapter.getCount() <= 1) {
            menu.findItem(R.id.rearrange_places2).setVisible(false);
        } else {
            menu.findItem(R.id.rearrange_places2).setVisible(true);
        }
    }
}
