/*
 * Builds the sortable data table from a list of DataBeanNew records. getBody turns each record
 * into one NexusWithImage row of 33 strings, address first. getHeader supplies 33 titles: the last
 * one, "Addr", becomes the fixed first header, and the other 32 become scrolling headers in the
 * same order as the row values. Clicking a header resets every sort marker, flips the clicked one,
 * sorts the body list in place and hands it back to the adapter. header, firstHeader and body are
 * fields so the click listeners can reach them after getInstance returns.
 */
package com.zentetro.solarpanco.spc_data.sortable;

import android.content.Context;
import android.text.TextUtils;

import com.inqbarna.tablefixheaders.adapters.BaseTableAdapter;
import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.bean.DataBeanNew;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OriginalSortableTableFixHeader {
    private Context context;
    /**
     * Full title list, including the "Addr" item; firstHeader is a separate object made from that
     * item's text.
     */
    private List<ItemSortable> header;
    private ItemSortableCheckBox firstHeader;
    /**
     * The list that applyOrder sorts in place; the same object is passed to the first-column, body
     * and section slots.
     */
    private List<NexusWithImage> body;
    private List<DataBeanNew> mDataList;

    public OriginalSortableTableFixHeader(Context context, List<DataBeanNew> dataList) {
        this.context = context;
        this.mDataList = dataList;
    }

    public BaseTableAdapter getInstance() {
        final OriginalSortableTableFixHeaderAdapter adapter = new OriginalSortableTableFixHeaderAdapter(context);

        body = getBody();
        header = getHeader();
        // A new item is built from the last title ("Addr"), so its sort state is kept apart from
        // the "Addr" entry in header.
        firstHeader = new ItemSortableCheckBox(header.get(header.size() - 1).text);

        adapter.setFirstHeader(firstHeader);
        // The sublist drops "Addr" and leaves 32 titles, so scrolling column n lines up with
        // data[n+1] of each row.
        adapter.setHeader(header.subList(0, header.size() - 1));
        adapter.setFirstBody(body);
        adapter.setBody(body);
        adapter.setSection(body);
        setListeners(adapter);

        return adapter;
    }

    /**
     * Reads the clicked item's state before clearing all markers, then sets it to -1 if it was 1
     * and to 1 otherwise. Starting from 0, the first click gives 1 (ascending), the next gives -1
     * (descending) and the next gives 1 again. Clicking a different column always starts that
     * column at ascending.
     */
    private void updateOrderIndicators(ItemSortable item, int column, TableFixHeaderAdapter adapter) {
        boolean orderAsc = (item.order == 1);

        // clear order indicators
        firstHeader.order = 0;

        // firstHeader is cleared separately because it is not an element of header.
        for (ItemSortable headerItem : header) {
            headerItem.order = 0;
        }

        // apply order indicator
        item.order = orderAsc?-1:1;
    }

    /**
     * Sorts body in place by the clicked column and then passes the sorted list to the adapter
     * again through setBody.
     */
    private void applyOrder(final boolean orderAsc, final boolean orderSectionsAsc, final int column, TableFixHeaderAdapter adapter) {
        Collections.sort(body, new Comparator<NexusWithImage>() {
            @Override
            public int compare(NexusWithImage o1, NexusWithImage o2) {

                if ((o1.isSection()) || (o2.isSection())) {
                    return 1;
                }

                // Column -1 is the fixed address column (data[0]). Two numbers compare as numbers,
                // anything else as case-insensitive text.
                int result;
                try {
                    // Two numbers compare by value, so "9.5" sorts before "10". If either value
                    // fails to parse, both are compared as text, so "a12" sorts before "A3".
                    result = Double.compare(Double.parseDouble(o1.data[column+1]), Double.parseDouble(o2.data[column+1]));
                } catch (NumberFormatException e) {
                    result = o1.data[column+1].compareToIgnoreCase(o2.data[column+1]);
                }
                // Descending order simply negates the comparison result.
                return orderAsc ? result : -result;
            }
        });

        adapter.setBody(body);
    }

    /**
     * Only the two header listeners sort; the body, first-column and section listeners have empty
     * handlers. The first-header listener takes the section flag from the clicked item, which is
     * firstHeader itself, while the header listener reads it from firstHeader directly.
     */
    private void setListeners(final OriginalSortableTableFixHeaderAdapter adapter) {
        TableFixHeaderAdapter.ClickListener<ItemSortableCheckBox, OriginalFirstHeaderCellViewGroup> firstHeaderClickListener = new TableFixHeaderAdapter.ClickListener<ItemSortableCheckBox, OriginalFirstHeaderCellViewGroup>() {
            @Override
            public void onClickItem(ItemSortableCheckBox item, OriginalFirstHeaderCellViewGroup viewGroup, int row, int column) {
                updateOrderIndicators(item, column, adapter);

                // Must come after updateOrderIndicators, because the direction is read from the
                // order value it has just written.
                boolean orderAsc = (item.order == 1);
                boolean orderSectionsAsc = item.orderSectionsAsc;

                applyOrder(orderAsc, orderSectionsAsc, column, adapter);
            }
        };

        TableFixHeaderAdapter.ClickListener<ItemSortable, OriginalHeaderCellViewGroup> headerClickListener = new TableFixHeaderAdapter.ClickListener<ItemSortable, OriginalHeaderCellViewGroup>() {
            @Override
            public void onClickItem(ItemSortable item, OriginalHeaderCellViewGroup viewGroup, int row, int column) {
                updateOrderIndicators(item, column, adapter);

                boolean orderAsc = (item.order == 1);
                boolean orderSectionsAsc = firstHeader.orderSectionsAsc;

                applyOrder(orderAsc, orderSectionsAsc, column, adapter);
            }
        };

        TableFixHeaderAdapter.ClickListener<NexusWithImage, OriginalBodyCellViewGroup> bodyClickListener = new TableFixHeaderAdapter.ClickListener<NexusWithImage, OriginalBodyCellViewGroup>() {
            @Override
            public void onClickItem(NexusWithImage item, OriginalBodyCellViewGroup viewGroup, int row, int column) {
            }
        };

        TableFixHeaderAdapter.ClickListener<NexusWithImage, OriginalFirstBodyCellViewGroup> firstBodyClickListener = new TableFixHeaderAdapter.ClickListener<NexusWithImage, OriginalFirstBodyCellViewGroup>() {
            @Override
            public void onClickItem(NexusWithImage item, OriginalFirstBodyCellViewGroup viewGroup, int row, int column) {
            }
        };

        TableFixHeaderAdapter.ClickListener<NexusWithImage, OriginalSectionCellViewGroup> sectionClickListener = new TableFixHeaderAdapter.ClickListener<NexusWithImage, OriginalSectionCellViewGroup>() {
            @Override
            public void onClickItem(NexusWithImage item, OriginalSectionCellViewGroup viewGroup, int row, int column) {
            }
        };

        adapter.setClickListenerFirstHeader(firstHeaderClickListener);

        adapter.setClickListenerHeader(headerClickListener);

        adapter.setClickListenerFirstBody(firstBodyClickListener);

        adapter.setClickListenerBody(bodyClickListener);

        adapter.setClickListenerSection(sectionClickListener);
    }

    /**
     * The titles follow the order of the values in each row built by getBody. "Addr" is last
     * because getInstance moves it to the fixed first header.
     */
    private List<ItemSortable> getHeader() {
        return Arrays.asList(
                new ItemSortable("Seq No."),
                new ItemSortable("Time"),
                new ItemSortable("Mode"),
                new ItemSortable("Status"),
                new ItemSortable("KW-R\n(kW)"),
                new ItemSortable("Eday\n(kWHr)"),
                new ItemSortable("Eday/kW"),
                new ItemSortable("Temp\n(℃)"),
                new ItemSortable("Pac\n(kW)"),
                new ItemSortable("Etotal\n(kWHr)"),
                new ItemSortable("HTotal\n(Hr)"),
                new ItemSortable("Vpv1\n(V)"),
                new ItemSortable("Ipv1\n(A)"),
                new ItemSortable("Ppv1\n(W)"),
                new ItemSortable("Vpv2\n(V)"),
                new ItemSortable("Ipv2\n(A)"),
                new ItemSortable("Ppv2\n(W)"),
                new ItemSortable("Vpv3\n(V)"),
                new ItemSortable("Ipv3\n(A)"),
                new ItemSortable("Ppv3\n(W)"),
                new ItemSortable("Vpv4\n(V)"),
                new ItemSortable("Ipv4\n(A)"),
                new ItemSortable("Ppv4\n(W)"),
                new ItemSortable("Vac1\n(V)"),
                new ItemSortable("Iac1\n(A)"),
                new ItemSortable("Vac2\n(V)"),
                new ItemSortable("Iac2\n(A)"),
                new ItemSortable("Vac3\n(V)"),
                new ItemSortable("Iac3\n(A)"),
                new ItemSortable("Fac\n(Hz)"),
                new ItemSortable("FW1"),
                new ItemSortable("FW2"),
                new ItemSortable("Addr")
        );
    }

    private List<NexusWithImage> getBody() {
        List<Integer> icons = Arrays.asList(
                R.drawable.ic_home_24dp,
                R.drawable.ic_android_24dp,
                R.drawable.ic_settings_24dp,
                R.drawable.ic_sd_storage_24dp,
                R.drawable.ic_aspect_ratio_24dp,
                R.drawable.ic_memory_24dp
        );

        List<NexusWithImage> body = new ArrayList<>();

        // A null data list yields an empty body, which gives a table with headers only.
        if(mDataList == null) return body;

        int size = mDataList.size();

        for (int i = 0; i < size; i++) {
            DataBeanNew dataBeanNew = mDataList.get(i);

            String address = dataBeanNew.getAddress();
            String serial = dataBeanNew.getSerial();
            String time = dataBeanNew.getLog_time();
            // A mode cell joins an icon key and the record's mode text with "&%&".
            // OriginalBodyCellViewGroup splits it into an icon and a dialog message.
            String mode_txt = iconTransform(dataBeanNew.getMode())+"&%&"+dataBeanNew.getMode_txt();
            String status = "";
            // A null or empty status stays an empty text cell. Any other status shows the red
            // icon, with the status as its dialog message.
            if(TextUtils.isEmpty(dataBeanNew.getStatus())) {
                status = "";
            } else {
                status = "mode_red"+"&%&"+dataBeanNew.getStatus();
            }
            String kwr = dataBeanNew.getKwp();
            String eday = dataBeanNew.getEtoday();
            String eday_per_kw = dataBeanNew.getEtodaykwp();
            String temp = dataBeanNew.getTemperature();
            String pac = dataBeanNew.getPac();
            String etotal = dataBeanNew.getEtotal();
            String htotal = dataBeanNew.getHtotal();
            String vpv1 = dataBeanNew.getPv1v();
            String ipv1 = dataBeanNew.getPv1i();
            String ppv1 = dataBeanNew.getPv1p();
            String vpv2 = dataBeanNew.getPv2v();
            String ipv2 = dataBeanNew.getPv2i();
            String ppv2 = dataBeanNew.getPv2p();
            String vpv3 = dataBeanNew.getPv3v();
            String ipv3 = dataBeanNew.getPv3i();
            String ppv3 = dataBeanNew.getPv3p();
            String vpv4 = dataBeanNew.getPv4v();
            String ipv4 = dataBeanNew.getPv4i();
            String ppv4 = dataBeanNew.getPv4p();
            String vac1 = dataBeanNew.getRvac();
            String iac1 = dataBeanNew.getRiac();
            String vac2 = dataBeanNew.getSvac();
            String iac2 = dataBeanNew.getSlac();
            String vac3 = dataBeanNew.getTvac();
            String iac3 = dataBeanNew.getTiac();
            String fac = dataBeanNew.getFac();
            String fw1 = dataBeanNew.getFwv1();
            String fw2 = dataBeanNew.getFwv2();

            // The address goes first so that it lands in data[0] for the fixed column; the other
            // 32 values follow the order of the scrolling headers.
            body.add(new NexusWithImage(address,
                    serial,
                    time,
                    mode_txt,
                    status,
                    kwr,
                    eday,
                    eday_per_kw,
                    temp,
                    pac,
                    etotal,
                    htotal,
                    vpv1,
                    ipv1,
                    ppv1,
                    vpv2,
                    ipv2,
                    ppv2,
                    vpv3,
                    ipv3,
                    ppv3,
                    vpv4,
                    ipv4,
                    ppv4,
                    vac1,
                    iac1,
                    vac2,
                    iac2,
                    vac3,
                    iac3,
                    fac,
                    fw1,
                    fw2
            ));
        }

        return body;
    }

    /**
     * Maps a numeric mode to an icon key: 0 gives yellow, 1 and 6 give green, 2, 3 and 5 give red,
     * and 4 gives gray. Any other value keeps the default, green.
     */
    private String iconTransform(int mode) {
        String result = "mode_green";
        switch(mode) {
            case 0:
                result = "mode_yellow";
                break;
            case 1:
                result = "mode_green";
                break;
            case 2:
                result = "mode_red";
                break;
            case 3:
                result = "mode_red";
                break;
            case 4:
                result = "mode_gray";
                break;
            case 5:
                result = "mode_red";
                break;
            case 6:
                result = "mode_green";
                break;
        }
        return result;
    }

}
