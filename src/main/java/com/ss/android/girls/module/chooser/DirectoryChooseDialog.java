/*
 * Shows a popup list of media directories pinned to the top edge with no dimming, each row with a
 * thumbnail and a formatted name and count, and reports the tapped row to an outside listener
 * before closing. One ArrayList holds the directories: setDirectories refills it in place and the
 * adapter keeps the same list, so data set before or after show() both reach the rows. show()
 * inflates the content first, then initList wires the adapter, the click relay and a posted height
 * cap, and adjustWindow applies full width, the y offset and non-modal touch. selectedIndex is
 * read when rows bind, and yOffset only when show() runs.
 */
package com.ss.android.girls.module.chooser;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.common.utility.DimenUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ss.android.girls.media_manager.MediaItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class DirectoryChooseDialog extends AlertDialog {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Package-visible so DialogHeightAdjuster can read it; set in the constructor to three fifths
     * of the screen height, e.g. 1920 px gives 1152.
     */
    int maxHeight;
    /**
     * Created once in the constructor and never replaced; the adapter holds this same list, so the
     * clear/addAll in setDirectories is what the list view sees.
     */
    private List<Pair<MediaDirectory, String>> directories;
    private ListView listView;
    private DirectoryAdapter adapter;
    /**
     * Edge length in pixels used to decode thumbnails, 50 dp converted once in the constructor.
     */
    private int thumbSize;
    /**
     * Row drawn with the highlight colour, compared with each adapter position in getView; a value
     * outside 0..count-1 highlights no row.
     */
    private int selectedIndex;
    /**
     * Window y position applied by adjustWindow; it takes effect on the next show(), not on a
     * dialog that is already open.
     */
    private int yOffset;
    /**
     * Application context, used by the inner classes for string lookup and row inflation.
     */
    private Context context;
    /**
     * Relay installed on the list in initList; it forwards the tap to externalItemClickListener
     * and then dismisses the dialog.
     */
    private AdapterView.OnItemClickListener itemClickListener = new DirectoryItemClickListener(this);

    // 选择之后通知外部的listener
    AdapterView.OnItemClickListener externalItemClickListener;

    /**
     * Only stores the index; rows already on screen keep their background until the adapter binds
     * them again.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /**
     * Caches one row's views; getView fills thumb and nameView right after inflating and stores
     * the holder as the row's tag so recycled rows skip the lookups.
     */
    private class DirectoryViewHolder {
        public static ChangeQuickRedirect patchRedirect;
        public View root;
        public SimpleDraweeView thumb;
        public TextView nameView;

        public DirectoryViewHolder(View root) {
            this.root = root;
        }

        /**
         * Formats the directory_name string from the name and display count, then loads the cover;
         * a directory with no first item clears the controller so a recycled row does not keep an
         * earlier folder's image.
         */
        public void bind(MediaDirectory directory) {
            if (PatchProxy.isSupport(new Object[]{directory}, this, patchRedirect, false, 1363, new Class[]{MediaDirectory.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{directory}, this, patchRedirect, false, 1363, new Class[]{MediaDirectory.class}, Void.TYPE);
                return;
            }
            String str = context.getResources().getString(R.string.directory_name,
                    directory.getName(),
                    directory.getDisplayCount());
            nameView.setText(str);
            MediaItem item = directory.getFirstItem();
            if (item != null) {
                ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse("file://" + item.getPath()))
                        .setResizeOptions(new ResizeOptions(thumbSize, thumbSize))
                        .build();
                // Passing the row's old controller lets the drawee reuse it when the row is
                // recycled instead of building everything anew.
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setOldController(thumb.getController())
                        .setImageRequest(request)
                        .build();
                thumb.setController(controller);
            } else {
                thumb.setController(null);
            }

        }
    }

    /**
     * Backs the list with the Pair list, using only each pair's MediaDirectory; the String half is
     * not read here.
     */
    private class DirectoryAdapter extends BaseAdapter {
        public static ChangeQuickRedirect patchRedirect;
        private List<Pair<MediaDirectory, String>> directories;

        DirectoryAdapter(List<Pair<MediaDirectory, String>> directories) {
            // A null list becomes an empty one, so getCount returns 0 instead of throwing.
            if (directories != null)
                this.directories = directories;
            else this.directories = new ArrayList<>();
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1360, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1360, new Class[0], Integer.TYPE)).intValue();
            }
            return directories.size();
        }

        @Override
        public Object getItem(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 1361, new Class[]{Integer.TYPE}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 1361, new Class[]{Integer.TYPE}, Object.class);
            }
            return directories.get(position).first;
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they are not stable across data changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DirectoryViewHolder holder;
            if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 1362, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 1362, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            }
            // A holder is built only for a freshly inflated row; a recycled row brings its holder
            // back through the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_directory, parent, false);
                holder = new DirectoryViewHolder(convertView);
                holder.nameView = (TextView) convertView.findViewById(R.id.directory_name);
                holder.thumb = (SimpleDraweeView) convertView.findViewById(R.id.thumb_image);
                convertView.setTag(holder);
            } else holder = (DirectoryViewHolder) convertView.getTag();
            holder.bind(directories.get(position).first);
            // The background is set on every bind, in both branches, so a recycled row never keeps
            // the highlight of the row it used to show.
            if (position == selectedIndex)
                holder.root.setBackgroundResource(R.color.bg_select_directory);
            else holder.root.setBackgroundResource(android.R.color.white);
            return convertView;
        }
    }

    /**
     * Keeps the application context rather than the caller's for resources; a null external
     * listener means a tap only dismisses the dialog.
     */
    public DirectoryChooseDialog(Context context, AdapterView.OnItemClickListener itemClickListener) {
        super(context);
        this.context = context.getApplicationContext();
        this.externalItemClickListener = itemClickListener;
        directories = new ArrayList<>();
        // The dp-to-pixel result is truncated to whole pixels.
        thumbSize = (int) DimenUtils.dpToPx(this.context, 50);
        maxHeight = DimenUtils.getScreenHeight(this.context) * 3 / 5;
        // Requested before any content exists, which the platform requires; show() sets the
        // content later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void show() {
        // When a patch redirect accepts the call, PatchProxy runs it in place of the body below;
        // the same guard opens the other methods here.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1364, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1364, new Class[0], Void.TYPE);
            return;
        }
        // The layout is inflated after super.show(), and initList must follow it because
        // findViewById needs that layout; each show() builds a fresh adapter over the same list.
        super.show();
        setContentView(R.layout.directory_choose_dialog);
        initList();
        adjustWindow();
    }

    private void initList() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1365, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1365, new Class[0], Void.TYPE);
            return;
        }
        listView = (ListView) findViewById(R.id.listview);
        adapter = new DirectoryAdapter(directories);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        // Posted so it runs after the list's layout pass, when the decor view has a measured
        // height that can be compared with maxHeight.
        listView.post(new DialogHeightAdjuster(this));
    }

    private void adjustWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1366, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1366, new Class[0], Void.TYPE);
            return;
        }
        Window win = this.getWindow();
        // getWindow() can return null; then the window keeps its default layout.
        if (win != null) {
            WindowManager.LayoutParams params = win.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // WRAP_CONTENT stays in effect unless the posted DialogHeightAdjuster finds the
            // measured height above maxHeight.
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.x = 0;
            params.y = yOffset;
            // TOP|LEFT gravity makes x and y offsets from the top-left corner, so y = yOffset
            // places the list's top edge yOffset pixels down.
            params.gravity = Gravity.TOP | Gravity.LEFT;
            // No dim and a null background leave the screen behind visible; FLAG_NOT_TOUCH_MODAL
            // sends touches outside the window to the windows behind it.
            params.dimAmount = 0;
            win.setAttributes(params);
            win.setBackgroundDrawable(null);
            win.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
    }


    public void setYOffset(int y) {
        yOffset = y;
    }

    /**
     * Copies dirs into the shared list, and a null argument leaves the current content as it is.
     * Before the first show() the adapter is null and the data simply waits in the list; after it,
     * notifyDataSetChanged redraws the rows.
     */
    public void setDirectories(List<Pair<MediaDirectory, String>> dirs) {
        if (PatchProxy.isSupport(new Object[]{dirs}, this, patchRedirect, false, 1367, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dirs}, this, patchRedirect, false, 1367, new Class[]{List.class}, Void.TYPE);
        } else if (dirs != null) {
            directories.clear();
            directories.addAll(dirs);
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }
}
