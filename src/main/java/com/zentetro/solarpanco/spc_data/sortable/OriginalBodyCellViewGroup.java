/*
 * Renders one scrolling body cell of the sortable table. init inflates the layout and keeps the
 * text, image and root views. bindBody then shows either a status icon or plain text, depending on
 * the cell value, and stores any message found after the "&%&" separator in mMsg. Tapping the icon
 * opens a dialog showing the message held by this view at that moment.
 */
package com.zentetro.solarpanco.spc_data.sortable;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentetro.solarpanco.R;

public class OriginalBodyCellViewGroup extends FrameLayout implements TableFixHeaderAdapter.BodyBinder<NexusWithImage> {

    public TextView textView;
    public View vg_root;

    public ImageView iv_image;

    private Context context;

    public OriginalBodyCellViewGroup(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public OriginalBodyCellViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Both constructors call this, so the child views exist before any bind. The icon click
     * listener is set once here and reads mMsg only when tapped.
     */
    private void init() {
        LayoutInflater.from(context).inflate(R.layout.text_view_group, this, true);
        this.textView = (TextView) findViewById(R.id.tv_text);
        this.vg_root = findViewById(R.id.vg_root);
        this.iv_image = (ImageView) findViewById(R.id.iv_image);

        this.iv_image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showMessageDialog();
            }
        });
    }

    @Override
    public void bindBody(NexusWithImage item, int row, int column) {
        // The column is offset by one because data[0] feeds the fixed first column, so scrolling
        // column 0 reads data[1].
        String cellValue = item.data[column+1];

        // cell values may carry a dialog message after the "&%&" separator
        String [] parts = cellValue.split("&%&", -1);
        // The value is only split when there are exactly two parts. The trailing empty part is
        // kept, so "mode_red&%&" shows its icon with an empty message.
        if(parts.length == 2) {
            cellValue = parts[0];
            mMsg = parts[1];
        }

        // Only the four exact "mode_*" keys switch the cell to an icon; any other value, including
        // an empty one, falls through to text.
        if (TextUtils.equals(cellValue,"mode_gray")) {
            iv_image.setVisibility(VISIBLE);
            textView.setVisibility(GONE);
            iv_image.setImageResource(R.drawable.icon_situation_gray);
        } else if(TextUtils.equals(cellValue,"mode_green")) {
            iv_image.setVisibility(VISIBLE);
            textView.setVisibility(GONE);
            iv_image.setImageResource(R.drawable.icon_situation_green);
        } else if(TextUtils.equals(cellValue,"mode_red")) {
            iv_image.setVisibility(VISIBLE);
            textView.setVisibility(GONE);
            iv_image.setImageResource(R.drawable.icon_situation_red);
        } else if(TextUtils.equals(cellValue,"mode_yellow")) {
            iv_image.setVisibility(VISIBLE);
            textView.setVisibility(GONE);
            iv_image.setImageResource(R.drawable.icon_situation_yellow);
        } else {
            iv_image.setVisibility(GONE);
            textView.setVisibility(VISIBLE);
            // The text comes from the raw data entry rather than cellValue, so the string shown is
            // exactly what the row holds.
            textView.setText(item.data[column+1]);
            textView.setTypeface(null, Typeface.NORMAL);
            textView.setGravity(Gravity.CENTER);
        }
    }
    /**
     * Holds the message for the icon dialog. It is written only when a split gives two parts, so a
     * bind without a separator leaves the earlier message in place.
     */
    private String mMsg = "";
    /**
     * Built non-cancelable, so a back press or an outside tap does not close it; only the OK
     * button does, through the handler installed in onShow.
     */
    private void showMessageDialog() {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(mMsg)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, null)
                .create();

        // The positive button is fetched once the dialog is shown, so its click handler is
        // attached in the show callback rather than in the builder.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(final DialogInterface dialog) {
                Button button = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.show();

    }
}
