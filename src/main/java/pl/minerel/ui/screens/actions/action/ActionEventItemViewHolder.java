/*
 * Fills one expandable list row for an Event and reacts to input in it. bind sets the row number,
 * the formatted date range and the notes. It runs a chronometer and shows the finish controls only
 * for an active event, shows the picture strip only when the row has files, and records the header
 * height for collapsing. Finishing an event and confirming a picture's deletion are passed back
 * through the ActionItemCallback given to the constructor. The event from the last bind call is
 * kept, so onFinishClicked changes that same object.
 */
package pl.minerel.ui.screens.actions.action;

import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.util.List;
import java.util.Locale;

import rx.Observable;

import pl.minerel.R;
import pl.minerel.common.App;
import pl.minerel.common.util.CollectionUtils;
import pl.minerel.common.util.DateFormatter;
import pl.minerel.model.objects.Event;
import pl.minerel.ui.components.dialogs.DeleteConfirmHelper;
import pl.minerel.ui.components.dialogs.picturepreview.PictureViewerDialog;
import pl.minerel.ui.components.expandableListView.ExpandingLayout;

public class ActionEventItemViewHolder {
    final View itemView;
    final ActionItemCallback listener;
    @Bind(R.id.item_title)
    TextView titleView;
    @Bind(R.id.item_content)
    TextView contentView;
    @Bind(R.id.notes_text)
    TextView notesText;
    @Bind(R.id.event_actions_layout)
    View eventActionsLayout;
    @Bind(R.id.chronometer)
    Chronometer chronometer;
    @Bind(R.id.finish_event_btn)
    Button finishButton;
    @Bind(R.id.action_event_pictures_list)
    RecyclerView picturesList;
    /**
     * Created once per holder in setupPictures and given new files on later binds.
     */
    private PictureAdapter picturesAdapter;
    /**
     * Event of the most recent bind; onFinishClicked modifies it, so the finish button must not be
     * used before bind has run.
     */
    private Event event;

    public ActionEventItemViewHolder(View view, ActionItemCallback callback) {
        listener = callback;
        ButterKnife.bind(this, view);
        // itemView has to be set before setupPictures, which reads its context and resources.
        itemView = view;
        setupPictures();
    }

    private void setupPictures() {
        picturesList.setFocusable(false);
        // Horizontal and not reversed, so pictures run left to right in one scrolling row.
        picturesList.setLayoutManager(new LinearLayoutManager(itemView.getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        int spacing = itemView.getResources().getDimensionPixelSize(R.dimen.event_picture_item_margin);
        picturesList.addItemDecoration(new SpacingItemDecoration(spacing));
        picturesAdapter = new PictureAdapter(PictureAdapter.PictureSize.SMALL, new PictureAdapter.PictureListener() {
            @Override
            public void onPictureClick(List<File> files, int position) {
                // A null or empty list opens nothing.
                if (!CollectionUtils.isNullOrEmpty(files)) {
                    // Maps each file to a Uri with FileToUriFunc and collects them synchronously
                    // into one list in the same order, so position still points at the tapped
                    // picture.
                    List uris = (List) Observable.from(files)
                            .map(FileToUriFunc.getInstance())
                            .toList()
                            .toBlocking()
                            .single();
                    PictureViewerDialog dialog = new PictureViewerDialog(itemView.getContext());
                    dialog.show(uris, position);
                }
            }

            @Override
            public void onPictureLongClick(File file) {
                DeleteConfirmHelper helper = new DeleteConfirmHelper(itemView.getContext());
                // The file reaches the callback only after the user confirms in the dialog.
                helper.showDialog(() -> notifyFileSelected(file));
            }

            void notifyFileSelected(File file) {
                listener.onFileSelected(file);
            }
        });
        picturesList.setAdapter(picturesAdapter);
    }

    public void bind(ActionAdapter.ExpandableRow expandableRow, int position, boolean selected) {
        setSelectedBackground(selected);
        event = expandableRow.item.item;
        // Rows are numbered from one: position 0 shows "1.".
        String title = (position + 1) + ".";
        titleView.setText(title);
        // The stored type text is upper-cased with Locale.ROOT, so matching it against the enum
        // constant names does not depend on the device language; valueOf throws if no constant
        // matches.
        contentView.setText(DateFormatter.formatRange(Event.EventType.valueOf(event.getType()
                .toUpperCase(Locale.ROOT)), event.getStartDate(), event.getEndDate(), event.isActive()));
        String notes = event.getNotes();
        // A null note shows just the prefix.
        notesText.setText(DateFormatter.formatEventPrefix(event) +
                (notes == null ? "" : notes));
        setupExpanding(expandableRow);
        eventActionsLayout.setFocusable(false);

        // A null active flag counts as inactive.
        if ((event.getActive() != null) && (event.getActive() == 1)) {
            finishButton.setFocusable(false);
            eventActionsLayout.setVisibility(View.VISIBLE);
            // startTime is how long the event has already run. Subtracting it from elapsedRealtime
            // sets the base so the chronometer counts from the event start: an event begun 90,000
            // ms ago shows 01:30.
            long startTime = System.currentTimeMillis() - event.getStartDate();
            chronometer.setBase(SystemClock.elapsedRealtime() - startTime);
            chronometer.start();
        } else {
            eventActionsLayout.setVisibility(View.GONE);
        }
        if (CollectionUtils.isNullOrEmpty(expandableRow.item.files)) {
            picturesList.setVisibility(View.GONE);
        } else {
            picturesList.setVisibility(View.VISIBLE);
            picturesAdapter.setPictures(expandableRow.item.files);
        }
    }

    private void setSelectedBackground(boolean selected) {
        if (selected) {
            // Selected rows take the color from resources, and unselected rows are set back to
            // transparent so a reused view loses an earlier highlight.
            itemView.setBackgroundColor(App.getAppContext().getResources().getColor(R.color.event_item_selected_color));
        } else {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @OnClick(R.id.finish_event_btn)
    void onFinishClicked() {
        // The row and the event are updated here before the listener is told, so the row shows the
        // finished state at once. The end date is set before both texts are formatted, so they
        // include it.
        chronometer.stop();
        eventActionsLayout.setVisibility(View.GONE);
        event.setActive(false);
        event.setEndDate(System.currentTimeMillis());
        String notes = event.getNotes();
        notesText.setText(DateFormatter.formatEventPrefix(event) +
                (notes == null ? "" : notes));
        contentView.setText(DateFormatter.formatEventRange(event));
        listener.onEventFinished(event);
    }

    private void setupExpanding(ActionAdapter.ExpandableRow item) {
        ExpandingLayout expandingLayout =
                (ExpandingLayout) itemView.findViewById(R.id.expanding_layout);
        // The layout takes its expanded height from the row and reports size changes back to the
        // row, which acts as its listener.
        expandingLayout.setExpandedHeight(item.getExpandedHeight());
        expandingLayout.setSizeChangedListener(item);
        final View expandedHeaderView = itemView.findViewById(R.id.header_layout);
        // Posted so the header is read after layout; read straight away, its height may still be
        // 0.
        itemView.post(() -> applyHeight(item, expandedHeaderView));
        if (item.isExpanded()) {
            expandingLayout.setVisibility(View.VISIBLE);
        } else {
            expandingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the header's measured height as the row's collapsed height.
     */
    static void applyHeight(ActionAdapter.ExpandableRow item, View expandedHeaderView) {
        item.setCollapsedHeight(expandedHeaderView.getHeight());
    }
}
