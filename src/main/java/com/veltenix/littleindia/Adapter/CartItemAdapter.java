/*
 * Shows the cart in a RecyclerView, one row per item with its name, line price, quantity and
 * image, plus remove, minus and plus controls. Each item's price field holds the line total, and
 * its actual price holds the unit price, so plus and minus move the line total by one unit. After
 * every click the adapter rewrites the stored cart under the key "ordered_list" through PrefUtils.
 * It then reads that list back and sums the prices into MainActivity's static total views. Rows
 * are matched to stored entries by position, so the stored list and the adapter's list must stay
 * in the same order.
 */
package com.veltenix.littleindia.Adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.veltenix.littleindia.Model.OrderItemDTO;
import com.veltenix.littleindia.R;
import com.veltenix.littleindia.Utils.PrefUtils;
import com.veltenix.littleindia.activities.MainActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CartItemAdapter extends RecyclerView.Adapter<CartItemAdapter.RecyclerViewHolder> {

    private final Context mContext;
    /**
     * Log lines from this adapter appear under MainActivity's simple name, not this class's.
     */
    public static String TAG = MainActivity.class.getSimpleName();
    private static final int MENU_ITEM_VIEW_TYPE = 0;

    // List of your data
    private List<OrderItemDTO> mRecyclerViewItems;

    private static int flag = 0;

    /**
     * The adapter keeps the caller's list itself: remove clicks change that same list, and plus and
     * minus clicks the items in it.
     */
    public CartItemAdapter(Context context, List<OrderItemDTO> recyclerViewItems) {
        mContext = context;
        this.mRecyclerViewItems = recyclerViewItems;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row to itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cart_item_layout, viewGroup, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder recyclerViewHolder, int position) {

        // The listeners take the row's position at click time, since rows above it may have gone
        // since it was bound.
        Log.i(TAG, "onBindViewHolder: your size: "+mRecyclerViewItems.size());
            final OrderItemDTO data = mRecyclerViewItems.get(position);
            // Html.fromHtml renders any markup or entities in the stored name rather than showing
            // them raw.
            recyclerViewHolder.cartItemName.setText(Html.fromHtml(data.getName()));
            recyclerViewHolder.cartItemName.setSelected(true);
            // NumberFormatException is an IllegalArgumentException, so a price that won't parse is
            // only logged, binding goes on, and the price view keeps whatever text it already had.
            try{
                // The ".##" pattern forces no integer digit and keeps at most two decimals, with a
                // point in every locale. For example, 3.5 shows as "3.5" and 0.25 as ".25". Both
                // forms still parse with Float.valueOf when the text is read back.
                DecimalFormat formatter = new DecimalFormat(".##", DecimalFormatSymbols.getInstance(Locale.US));
                recyclerViewHolder.cartItemPrice.setText(formatter.format( Float.valueOf(data.getPrice())));
            }catch(IllegalArgumentException ex){
                ex.printStackTrace();
            }
            recyclerViewHolder.cartItemQty.setText(String.valueOf(data.getQty()));

            // Glide loads the image into this row's view asynchronously, keyed to the given
            // context.
            Glide.with(mContext).load(data.getImage()).into(recyclerViewHolder.cartItemImage);
                recyclerViewHolder.imgRemoveItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row being removed or not yet laid out reports NO_POSITION, and the
                        // click is then ignored.
                        final int i = recyclerViewHolder.getAdapterPosition();
                        if (i == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // This list is the caller's own, so the caller sees the removal, and
                        // getItemCount shrinks with it.
                        mRecyclerViewItems.remove(i);
                        notifyItemRemoved(i);
                        // Every row from i onward is rebound, so its listeners and views follow
                        // the shifted items.
                        notifyItemRangeChanged(i, mRecyclerViewItems.size());
                        // The stored cart is rebuilt from the adapter's list as fresh copies of
                        // each remaining item, so its order matches the rows again after the
                        // removal.
                        ArrayList<OrderItemDTO> updatedCartList = new ArrayList<>();
                        Log.i(TAG, "onClick: your position before passing to for loop: "+i+"recyclerviw size: "+mRecyclerViewItems.size());

                            for(int index = 0 ; index < mRecyclerViewItems.size() ; index++){
                                OrderItemDTO orderItemDTO = new OrderItemDTO();
                                orderItemDTO.setId(mRecyclerViewItems.get(index).getId());
                                orderItemDTO.setName(mRecyclerViewItems.get(index).getName());
                                orderItemDTO.setImage(mRecyclerViewItems.get(index).getImage());
                                orderItemDTO.setQty(mRecyclerViewItems.get(index).getQty());
                                orderItemDTO.setActual_price(mRecyclerViewItems.get(index).getActual_price());
                                orderItemDTO.setPrice(mRecyclerViewItems.get(index).getPrice());
                                updatedCartList.add(orderItemDTO);
                            }
                            // The save replaces the whole stored cart with the remaining items.
                            // The total below reads it back.
                            PrefUtils.saveOrderedList(mContext,updatedCartList,"ordered_list");
                            Log.i(TAG, "onClick: updated list::::: size "+updatedCartList.size());
                            //////notify main activity/////
                        if(updatedCartList.size()==0){
                            Log.i(TAG, "onClick: yes you are here for the first time.");
                            // These are static fields of MainActivity, so it must have set them
                            // before a row can be removed. Emptying the cart hides the list and
                            // the add-more button, shows the empty view, and disables subtotal and
                            // ordering.
                            MainActivity.orderedcart_recyclerView.setVisibility(View.GONE);
                            MainActivity.llNoItemCartView.setVisibility(View.VISIBLE);
                            MainActivity.add_more_item.setVisibility(View.GONE);
                            MainActivity.llSubTotal.setEnabled(false);
                            MainActivity.order_now.setEnabled(false);
                        }
                        {
                            // Because each price is a line total, the sum is the order total. For
                            // example, 2 × 2.5 stored as "5" plus 1 × 3 stored as "3" gives 8.
                            ArrayList<OrderItemDTO> orderedList = PrefUtils.getOrderedList(mContext, "ordered_list");
                            float orderingTotalPrice = 0.0f;
                            for (int inx = 0; inx < orderedList.size(); inx++) {
                                orderingTotalPrice = orderingTotalPrice + Float.valueOf(orderedList.get(inx).getPrice());
                            }
                            // Unlike the row formatter, this one uses the default locale's
                            // symbols, so the decimal separator follows the device locale.
                            MainActivity.cartTotalPrice.setText(new DecimalFormat(".##").format(orderingTotalPrice) + " $");
                            MainActivity.totalPaymentPrice.setText(new DecimalFormat(".##").format(orderingTotalPrice) + " $");
                        }
                        // This runs after the empty list was saved, so when no items remain, the
                        // stored value ends up as null.
                        updateAddToCartItemsSize(updatedCartList.size());

                    }
                });

            recyclerViewHolder.circular_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index comes from the holder at click time and selects which stored entry
                    // takes the row's new values.
                    final int i = recyclerViewHolder.getAdapterPosition();

                    /////////reducing the price
                    Float priceToSubtract =Float.valueOf(recyclerViewHolder.cartItemPrice.getText().toString());
                    Float actualPrice = Float.valueOf(data.getActual_price());

                    // The row's line total is read back from its text, not from the item. For
                    // example, with unit 2.5 and line "5", the result here is 2.5.
                    Float finalPriceAfterSubtracting = priceToSubtract - actualPrice;

                    // The two compares together mean strictly less than one unit price, so the
                    // quantity can't drop below 1. With unit 2.5 and line "2.5", the difference 0
                    // is less than 2.5, and the row stays at qty 1 and "2.5". With line "5", the
                    // difference 2.5 equals the unit, and the else branch applies.
                    if(Float.compare(finalPriceAfterSubtracting, actualPrice) <= 0 && Float.compare(finalPriceAfterSubtracting, actualPrice) != 0){
                        recyclerViewHolder.cartItemQty.setText(String.valueOf(1));
                        recyclerViewHolder.cartItemPrice.setText(new DecimalFormat(".##", DecimalFormatSymbols.getInstance(Locale.US)).format(actualPrice));
                    }else {
                        // The quantity text drops by one and the line total by one unit price, so
                        // qty 2 and "5" become qty 1 and "2.5".
                        recyclerViewHolder.cartItemQty.setText(String.valueOf(Integer.parseInt(recyclerViewHolder.cartItemQty.getText().toString()) - 1));
                        recyclerViewHolder.cartItemPrice.setText(new DecimalFormat(".##", DecimalFormatSymbols.getInstance(Locale.US)).format(finalPriceAfterSubtracting));
                    }
                    // The bound item keeps the row's values, since rows are rebound and the
                    // remove handler rebuilds the cart from the adapter's list.
                    data.setQty(Integer.parseInt(recyclerViewHolder.cartItemQty.getText().toString()));
                    data.setPrice(recyclerViewHolder.cartItemPrice.getText().toString());

                    ////////updating the stored list and the order total price
                    ArrayList<OrderItemDTO> orderedList = PrefUtils.getOrderedList(mContext, "ordered_list");

                    // Entries are matched by index, not by id, so this relies on the stored list
                    // having the adapter's order.
                    ArrayList<OrderItemDTO> updateorderedList = new ArrayList<>();

                    // Only the entry at the row's index takes its new quantity and price.
                    // Every other entry is copied unchanged.
                    for(int indx = 0; indx<orderedList.size();indx++){
                        OrderItemDTO orederedItemsDTO = new OrderItemDTO();
                        if(i == indx){
                            orederedItemsDTO.setId(orderedList.get(indx).getId());
                            orederedItemsDTO.setName(orderedList.get(indx).getName());
                            orederedItemsDTO.setImage(orderedList.get(indx).getImage());
                            orederedItemsDTO.setQty(Integer.parseInt(recyclerViewHolder.cartItemQty.getText().toString()));
                            orederedItemsDTO.setActual_price(orderedList.get(indx).getActual_price());
                            orederedItemsDTO.setPrice(recyclerViewHolder.cartItemPrice.getText().toString());

                        }else {
                            orederedItemsDTO.setId(orderedList.get(indx).getId());
                            orederedItemsDTO.setName(orderedList.get(indx).getName());
                            orederedItemsDTO.setImage(orderedList.get(indx).getImage());
                            orederedItemsDTO.setQty(orderedList.get(indx).getQty());
                            orederedItemsDTO.setActual_price(orderedList.get(indx).getActual_price());
                            orederedItemsDTO.setPrice(orderedList.get(indx).getPrice());
                        }
                        updateorderedList.add(orederedItemsDTO);
                        // The save runs on every pass with the entries copied so far, so only the
                        // last pass stores the full list. An empty stored list is never saved
                        // here.
                        PrefUtils.saveOrderedList(mContext,updateorderedList,"ordered_list");
                    }

                    // The total is summed from the list just stored, so it includes this row's new
                    // line price along with every other entry's stored price.
                    ArrayList<OrderItemDTO> orderedLs = PrefUtils.getOrderedList(mContext, "ordered_list");
                    float orderingTotalPrice = 0.0f;
                    for(int inx = 0 ; inx < orderedLs.size() ; inx++){
                        orderingTotalPrice = orderingTotalPrice +  Float.valueOf(orderedLs.get(inx).getPrice());

                    }

                    // Both total views get the same text, formatted with the default locale and
                    // followed by " $".
                    MainActivity.cartTotalPrice.setText(new DecimalFormat(".##").format(orderingTotalPrice) + " $");
                    MainActivity.totalPaymentPrice.setText(new DecimalFormat(".##").format(orderingTotalPrice) + " $");
                }

            });

            recyclerViewHolder.circular_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The plus handler takes the same path as minus, with no lower bound to check.
                    final int i = recyclerViewHolder.getAdapterPosition();
                    ////adding price on plus click//////////////////////
                    Float priceToAdd =Float.valueOf(recyclerViewHolder.cartItemPrice.getText().toString());
                    Float actualPrice = Float.valueOf(data.getActual_price());

                    // One more unit is added to the line total read from the row. For example,
                    // unit 2.5 and line "2.5" give 5, shown as "5" with qty 2.
                    Float finalPriceAfterAdding = priceToAdd + actualPrice;
                    recyclerViewHolder.cartItemPrice.setText(new DecimalFormat(".##", DecimalFormatSymbols.getInstance(Locale.US)).format(finalPriceAfterAdding));
                    recyclerViewHolder.cartItemQty.setText(String.valueOf(Integer.parseInt(recyclerViewHolder.cartItemQty.getText().toString()) + 1));
                    data.setQty(Integer.parseInt(recyclerViewHolder.cartItemQty.getText().toString()));
                    data.setPrice(recyclerViewHolder.cartItemPrice.getText().toString());

                    ///////updating the stored list and the order total price
                    ArrayList<OrderItemDTO> orderedList = PrefUtils.getOrderedList(mContext, "ordered_list");

                    ArrayList<OrderItemDTO> updateorderedList = new ArrayList<>();

                    // This mirrors the minus handler: only the row's index takes the row's values.
                    for(int indx = 0; indx<orderedList.size();indx++){
                        OrderItemDTO update_orederedItemsDTO = new OrderItemDTO();
                        if(i == indx){
                            update_orederedItemsDTO.setId(orderedList.get(indx).getId());
                            update_orederedItemsDTO.setName(orderedList.get(indx).getName());
                            update_orederedItemsDTO.setImage(orderedList.get(indx).getImage());
                            update_orederedItemsDTO.setQty(Integer.parseInt(recyclerViewHolder.cartItemQty.getText().toString()));
                            update_orederedItemsDTO.setActual_price(orderedList.get(indx).getActual_price());
                            update_orederedItemsDTO.setPrice(recyclerViewHolder.cartItemPrice.getText().toString());
                        }else {
                            update_orederedItemsDTO.setId(orderedList.get(indx).getId());
                            update_orederedItemsDTO.setName(orderedList.get(indx).getName());
                            update_orederedItemsDTO.setImage(orderedList.get(indx).getImage());
                            update_orederedItemsDTO.setQty(orderedList.get(indx).getQty());
                            update_orederedItemsDTO.setActual_price(orderedList.get(indx).getActual_price());
                            update_orederedItemsDTO.setPrice(orderedList.get(indx).getPrice());
                        }
                        updateorderedList.add(update_orederedItemsDTO);
                        // As in the minus handler, each pass saves the partial list, and the last
                        // pass stores every entry.
                        PrefUtils.saveOrderedList(mContext,updateorderedList, "ordered_list");
                    }

                    // The stored list is read back to recompute the order total after the plus
                    // step.
                    ArrayList<OrderItemDTO> orderedLs = PrefUtils.getOrderedList(mContext, "ordered_list");
                    float orderingTotalPrice = 0.0f;
                    for(int inx = 0 ; inx < orderedLs.size() ; inx++){
                        orderingTotalPrice = orderingTotalPrice +  Float.valueOf(orderedLs.get(inx).getPrice());

                    }
                    MainActivity.cartTotalPrice.setText(new DecimalFormat(".##").format(orderingTotalPrice) + " $");
                    MainActivity.totalPaymentPrice.setText(new DecimalFormat(".##").format(orderingTotalPrice) + " $");

                }
            });

        }


    @Override
    public int getItemCount() {
        // The count reads the caller's list directly, so removals made through it change the count
        // at once.
        return mRecyclerViewItems.size();
    }

    /**
     * The holder looks up each child view once when the row is created, so binding and clicks
     * reuse those references.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView cartItemName, cartItemPrice, cartItemQty;
        ImageView cartItemImage, circular_minus, circular_plus, imgRemoveItem;
        CardView cardViewItem, cardViewNoItem;

        public RecyclerViewHolder(View view) {
            super(view);
            cartItemName = view.findViewById(R.id.cartItemName);
            cartItemPrice = view.findViewById(R.id.cartItemPrice);
            cartItemQty = view.findViewById(R.id.cartItemQty);
            cartItemImage = view.findViewById(R.id.cartItemImage);
            circular_minus = view.findViewById(R.id.circular_minus);
            circular_plus = view.findViewById(R.id.circular_plus);
            imgRemoveItem = view.findViewById(R.id.img_remove_item);
            cardViewItem = view.findViewById(R.id.cardViewItem);
            cardViewNoItem = view.findViewById(R.id.cardViewNoItem);


        }
    }


/**
 * Only a size of 0 does anything: the stored cart is then set to null. Any other size leaves it as
 * it is, and what a later read returns for null depends on PrefUtils.
 */
public void updateAddToCartItemsSize(int size) {

    if(size==0)
        PrefUtils.saveOrderedList(mContext, null, "ordered_list");

}

}
