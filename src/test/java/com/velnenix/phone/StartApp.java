/*
 * Builds the phone's contacts from the contacts system property (or three defaults) and one SIM,
 * starts MainActivity under Robolectric, waits for the contact import, then prints one text
 * snapshot of the contacts screen. The snapshot holds the title and total count, each letter cell
 * of both alphabet rows with its count, and then either the names in the list rows or, when the
 * list is hidden, the no-contact message. Contacts and SIM are set before buildActivity, so the
 * activity starts with them in place.
 */
package com.velnenix.phone;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric, its Android host, and prints what the contacts screen shows.
 * No test: the README's start command runs it by name. The phone's contacts come from
 * -Dcontacts="Name:number,Name:number" and its SIM is one line of carrier "airtel".
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
    @Test
    public void start()
    {
        // Each entry becomes {id, name, number}, with ids counting from 1: "A:111,B:222" gives
        // {"1","A","111"} and {"2","B","222"}. An entry with no colon throws
        // ArrayIndexOutOfBoundsException, and anything after a second colon is dropped.
        List<String[]> rContacts = new ArrayList<>();
        String[] aGiven = System.getProperty("contacts", "Gita Rao:9876543210,Gopal Das:9876500001,Anil Kumar:9123456789").split(",");
        for (int i = 0; i < aGiven.length; i++)
            rContacts.add(new String[]{String.valueOf(i + 1), aGiven[i].split(":")[0].trim(), aGiven[i].split(":")[1].trim()});
        PhoneContacts.with(rContacts.toArray(new String[0][]));
        PhoneSims.sims(new String[]{"8901", "airtel", "9000000001"});

        MainActivity rActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The import runs in the background; the screen reloads when it posts 100
        for (int i = 0; i < 100 && rActivity.getSharedPreferences("talk", 0).getBoolean("progress", true); i++)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        // The loop above idles up to 100 steps of 50 ms and stops once the progress flag in the
        // talk preferences reads false, where an absent flag counts as true. This last idle runs
        // whatever those steps posted.
        shadowOf(Looper.getMainLooper()).idle();

        StringBuilder rScreen = new StringBuilder();
        rScreen.append(((TextView) rActivity.findViewById(R.id.ContactTitleTV)).getText()).append("  ")
                .append(((TextView) rActivity.findViewById(R.id.TV_totalCount)).getText()).append('\n');
        for (int iRow : new int[]{R.id.rvAlphaGridLayoutRow1, R.id.rvAlphaGridLayoutRow2})
        {
            RecyclerView rLetters = rActivity.findViewById(iRow);
            for (int i = 0; i < rLetters.getChildCount(); i++)
                rScreen.append(((TextView) rLetters.getChildAt(i).findViewById(R.id.alpha_letter_tv)).getText()).append(' ')
                        .append(((TextView) rLetters.getChildAt(i).findViewById(R.id.alpha_count_tv)).getText()).append("  ");
            rScreen.append('\n');
        }
        RecyclerView rList = rActivity.findViewById(R.id.rvContactLayout);
        // Only children the RecyclerView has laid out are read, so the names printed are the rows
        // on screen.
        for (int i = 0; rList.isShown() && i < rList.getChildCount(); i++)
            rScreen.append(((TextView) rList.getChildAt(i).findViewById(R.id.contact_name_tv)).getText()).append('\n');
        if (!rList.isShown())
            rScreen.append(((TextView) rActivity.findViewById(R.id.tv_no_contact_message)).getText()).append('\n');
        System.out.println(rScreen);
    }
}
