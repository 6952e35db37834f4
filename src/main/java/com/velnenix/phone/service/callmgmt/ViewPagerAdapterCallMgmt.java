/*
 * Builds a ViewPager page for each call in SideCar.mSideCarCallOrder except the first, fills in
 * the caller's name, number and state text, and leaves visible only the buttons that suit the
 * call's state. Page position p reads the call at order index p + 1, so the page count is one less
 * than the order size. Every page sends all of its buttons to one ItemClickListener, which gets
 * the tapped view and the page position. The pager rebuilds pages on notifyDataSetChanged instead
 * of keeping the old ones.
 */
package com.velnenix.phone.service.callmgmt;

import android.content.Context;
import android.telecom.Call;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.velnenix.phone.R;
import com.velnenix.phone.constants.Constants;
import com.velnenix.phone.service.SideCar;

import org.json.simple.JSONObject;

/// A page per call after the main one, with the buttons a call in its state can use
public class ViewPagerAdapterCallMgmt extends PagerAdapter
{
    /**
     * Every button the page layout holds. All of them are hidden first and all of them get the
     * click listener, so a button added to the layout must be listed here to be hidden and wired.
     */
    private static final int[] maButtons = {R.id.call_answer_btn, R.id.call_reject_btn, R.id.call_endcall_btn,
            R.id.call_hold_btn, R.id.call_merge_btn, R.id.call_msg_btn};
    /**
     * The subset for a ringing call. The two arrays below cover dialing or connecting calls and
     * every other state.
     */
    private static final int[] maRingingButtons = {R.id.call_answer_btn, R.id.call_reject_btn, R.id.call_msg_btn};
    private static final int[] maDialingButtons = {R.id.call_endcall_btn};
    private static final int[] maLiveButtons = {R.id.call_endcall_btn, R.id.call_hold_btn, R.id.call_merge_btn};
    private final LayoutInflater moInflater;
    private ItemClickListener moClickListener;

    public ViewPagerAdapterCallMgmt(Context rContext)
    {
        moInflater = LayoutInflater.from(rContext);
    }

    public void setClickListener(ItemClickListener rListener)
    {
        moClickListener = rListener;
    }

    @Override
    public int getCount()
    {
        // Clamped at zero so an empty order list gives no pages instead of -1. For example, three
        // calls in the order give two pages.
        return Math.max(0, SideCar.mSideCarCallOrder.size() - 1);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup rContainer, int iPosition)
    {
        View rPage = moInflater.inflate(R.layout.item_call_mgmt, rContainer, false);
        // Offset by one, so page 0 shows the second call in the order. If the entry is missing,
        // the page keeps the layout's text and buttons as inflated.
        JSONObject rEntry = SideCar.mSideCarCalls.get(SideCar.mSideCarCallOrder.get(iPosition + 1));
        if (rEntry != null)
        {
            Call rCall = (Call) rEntry.get("call");
            ((TextView) rPage.findViewById(R.id.callmgmt_name_tv)).setText(String.valueOf(rEntry.get("who_called")).trim());
            ((TextView) rPage.findViewById(R.id.callmgmt_number_tv)).setText(SideCar.PrettifyNumber(String.valueOf(rEntry.get("phone_number"))));
            // Hiding the whole set first means only the chosen subset ends up visible, whatever
            // the layout's defaults are.
            SideCar.HideButtonsOnView(rPage, maButtons);
            switch (rCall.getState())
            {
                case Call.STATE_RINGING:
                    ((TextView) rPage.findViewById(R.id.callmgmt_state_tv)).setText(Constants.gsStateRinging);
                    SideCar.ShowButtonsOnView(rPage, maRingingButtons);
                    break;
                case Call.STATE_DIALING:
                case Call.STATE_CONNECTING:
                    ((TextView) rPage.findViewById(R.id.callmgmt_state_tv)).setText(Constants.gsStateDialing);
                    SideCar.ShowButtonsOnView(rPage, maDialingButtons);
                    break;
                // Active, holding and any other state land here. Only holding gets its own label;
                // every other state reads as active.
                default:
                    ((TextView) rPage.findViewById(R.id.callmgmt_state_tv)).setText(rCall.getState() == Call.STATE_HOLDING
                            ? Constants.gsStateOnHold : Constants.gsStateActive);
                    SideCar.ShowButtonsOnView(rPage, maLiveButtons);
                    break;
            }
        }
        // Listeners are attached even when the entry was missing. They pass the page index, which
        // is one less than the call's index in the order.
        for (int iId : maButtons)
            rPage.findViewById(iId).setOnClickListener(rView -> {
                if (moClickListener != null) moClickListener.onItemClick(rView, iPosition);
            });
        // instantiateItem must add the page to the container itself. The returned view is the key
        // that isViewFromObject compares.
        rContainer.addView(rPage);
        return rPage;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup rContainer, int iPosition, @NonNull Object rPage)
    {
        rContainer.removeView((View) rPage);
    }

    @Override
    public boolean isViewFromObject(@NonNull View rView, @NonNull Object rPage)
    {
        // The page view is its own key, so an identity check is enough.
        return rView == rPage;
    }

    /// Every page is built anew when the calls change
    @Override
    public int getItemPosition(@NonNull Object rPage)
    {
        return POSITION_NONE;
    }

    /**
     * The button's view id tells the listener which action was tapped.
     */
    public interface ItemClickListener
    {
        void onItemClick(View v, int pos);
    }
}
