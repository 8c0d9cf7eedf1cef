/*
 * Feeds a list of download rows, each showing a title, an icon, a progress bar with percent text,
 * and open, download and delete buttons. Rows are recycled through a holder stored in the view
 * tag. On every call, getView rebinds the click listeners and the download-button label, then
 * bindView fills in the progress. Progress comes from one of three sources, checked in order: a
 * finished file on storage, the sizes pushed in through updateProgress, or a percent that
 * DownloadLogDao stores by URL. Delete clicks go to the DownloadActionListener given to the
 * constructor.
 */
package com.torravio.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.common.ApplicationCache;
import com.torravio.down.DownloadLogDao;
import com.torravio.model.bean.DownloadBean;
import com.torravio.util.DialogUtil;
import com.torravio.util.StorageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadAdapter extends BaseAdapter {

    /**
     * Package-private so DownloadDeleteListener can read the item at its captured position.
     */
    List<DownloadBean> items;//适配器中的数据集合
    private LayoutInflater inflater;//视图容器
    /**
     * Read in bindView for the stored percent of items whose downSize is still zero.
     */
    private DownloadLogDao dao;
    private Context context;
    DownloadActionListener listener;

    public DownloadAdapter(Context context, DownloadActionListener listener) {
        this.context = context;
        dao = new DownloadLogDao(context);
        inflater = LayoutInflater.from(context);
        items = new ArrayList<DownloadBean>();
        this.listener = listener;
    }



    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    //更新下载进度
    public void updateProgress(String url, int did, int downSize, int totalSize) {
        // Finds the first item whose did matches, copies in both sizes and stops; for example, did
        // 7 at index 2 updates only that item. The list is redrawn whenever it is non-empty, even
        // if no item matched.
        if (items != null && items.size() > 0) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                if (items.get(i).getDid() == did) {
                    items.get(i).setDownSize(downSize);
                    items.get(i).setTotalSize(totalSize);
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }


    /**
     * Appends in order and redraws once; a null or empty list leaves the adapter untouched.
     */
    public void addItems(ArrayList<DownloadBean> list) {
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                items.add(list.get(i));
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        DownloadHolder holder;
        if (view != null) {
            holder = (DownloadHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.listitem_download, viewGroup, false);
            holder = new DownloadHolder();
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);
            holder.typeIcon = (ImageView) view.findViewById(R.id.iv_type);
            holder.progressText = (TextView) view.findViewById(R.id.progress_txv);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.pb_download);
            holder.openButton = (Button) view.findViewById(R.id.btn_open);
            holder.downloadButton = (Button) view.findViewById(R.id.btn_down);
            holder.deleteButton = (Button) view.findViewById(R.id.btn_delete);
            view.setTag(holder);
        }
        // Listeners are replaced on every call because a recycled row may now stand for a
        // different position, and the old ones would act on the wrong item.
        holder.deleteButton.setOnClickListener(new DownloadDeleteListener(this, i));
        holder.openButton.setOnClickListener(new DownloadOpenListener(this, i));
        holder.downloadButton.setOnClickListener(new DownloadControlListener(this, i, holder));
        // The label is chosen from the service's state for this item's URL: codes 1, 2 and 3 each
        // get their own label, and any other code sets the button to GONE here.
        int downloadState = ApplicationCache.getInstance().getDownloadService().getTaskState(items.get(i).getUrl());

        if (downloadState == 1) {
            holder.downloadButton.setText("下载");
        } else if (downloadState == 2) {
            holder.downloadButton.setText("暂停");
        } else if (downloadState == 3) {
            holder.downloadButton.setText("继续");
        } else {
            holder.downloadButton.setVisibility(View.GONE);
        }
        // Runs after the label step, so bindView's visibility choice, based on progress, is the
        // last one applied to the download button.
        bindView(holder, items.get(i));
        return view;
    }

    private void bindView(DownloadHolder holder, DownloadBean item) {
        holder.titleView.setText(item.getTitle());
        // The icon request is issued on every bind, so a recycled row never keeps the icon of the
        // item it showed before.
        ImageLoader.getInstance().displayImage(item.getImage(),holder.typeIcon);
        //已完成
        File file = new File(StorageUtil.getStoragePath() + "/jigongshi/download", item.getTitle() + "." + item.getExtension());
        // A file already present under the storage path, named from title and extension, counts as
        // complete whatever sizes are recorded.
        if (file.exists()) {

            holder.progressBar.setProgress(100);        //设置进度为100%
            holder.progressBar.setMax(100);
            holder.progressText.setText("100%");
        } else if (item.getDownSize() != 0) {
            // The bar uses the raw sizes as its scale, and the text shows the rounded-down
            // percent; for example, 512 of 2048 gives 25%, and anything above 100 is clamped.
            holder.progressBar.setMax(item.getTotalSize());
            holder.progressBar.setProgress(item.getDownSize());

            int percent = (int) ((double) item.getDownSize() * 1.0 / item.getTotalSize() * 100);
            if (percent > 100) {
                percent = 100;
            }
            holder.progressText.setText(percent + "%");
        } else {
            // With no live size yet, the percent that DownloadLogDao saved for this URL is shown
            // on a 0 to 100 scale.
            int percent = dao.getProgressPercent(item.getUrl());
            holder.progressBar.setProgress(percent);
            holder.progressBar.setMax(100);
            holder.progressText.setText(percent + "%");
        }

        // A bar below its max shows the download button and hides open; a full bar, such as 100 of
        // 100 from an existing file, swaps them.
        if (holder.progressBar.getProgress() < holder.progressBar.getMax()) {
            holder.downloadButton.setVisibility(View.VISIBLE);
            holder.openButton.setVisibility(View.GONE);
        } else {
            holder.downloadButton.setVisibility(View.GONE);
            holder.openButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Kept in each row's tag so findViewById runs only when a row is first inflated.
     */
    class DownloadHolder {
        private TextView titleView;
        private ImageView typeIcon;
        Button openButton;
        Button downloadButton;
        Button deleteButton;
        ProgressBar progressBar;
        TextView progressText;
    }

    /**
     * Receives the item's did, its URL and a file name built from title and extension.
     */
    public interface DownloadActionListener {
        void onDeleteRequested(int did, String url, String path);
    }

    void showConfirmDialog(String path) {
        // Inflated with no parent because the layout becomes the dialog's content; the dialog is
        // shown before the cancel and confirm views get their listeners, and the confirm one also
        // carries the path.
        View parentLayout = LayoutInflater.from(context).inflate(R.layout.dialog_down_out, null);
        final Dialog dialog = new Dialog(context);
        DialogUtil.setupDialog(dialog, parentLayout).show();
        parentLayout.findViewById(R.id.tv_dialog_modify_cancel).setOnClickListener(new DismissDialogListener(this, dialog));
        parentLayout.findViewById(R.id.tv_dialog_modify_confirm).setOnClickListener(new DialogConfirmListener(this, dialog, path));
    }

    final void openFile(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Needed when the context is not an Activity, since starting an activity from another
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(new File(path));
        // A wildcard type lets the system offer any app that handles the file.
        intent.setDataAndType(uri, "*/*");
        context.startActivity(intent);
    }
}
