/*
 * Drives the edit-profile flow under Robolectric for user 1001. From the me tab it opens the
 * information screen, then handles the nickname row and the signature row in turn. For each, it
 * opens the modify screen, types text longer than the limit and saves. It then checks the cut text
 * in the field, the counter, the value stored on the server and the value shown back on the
 * information screen. The four arrays are read by the loop index, so they must keep the same
 * length and the same row order.
 */
package com.wf.dance.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.wf.dance.AppRunner;
import com.wf.dance.R;
import com.wf.dance.ui.AccountSteps;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Nickname (20 characters) and signature (50) edited from the edit-profile screen. */
@RunWith(RobolectricTestRunner.class)
public class ModifyInfoTest {

    @Rule
    public final AccountSteps app = new AccountSteps();

    @Test
    public void nicknameAndSignatureAreCutToTheirLimitsSavedAndShown() throws Exception {
        AppRunner.freshStart();
        AppRunner.logIn("wfdance-user-1001");
        MainActivity main = app.meTab();
        main.findViewById(R.id.user_edit_id).performClick();
        InformationActivity info = app.next(main, InformationActivity.class);
        // This is 23 characters, so three are cut at the 20-character limit.
        String nickname = "广场舞小花的舞蹈队每天早上七点在公园集合一起跳";
        // This is 57 characters (a 19-character phrase three times), so seven are cut at the
        // 50-character limit.
        String signature = "每天跳一跳健康又快乐欢迎大家一起来跳舞每天跳一跳健康又快乐欢迎大家一起来跳舞每天跳一跳健康又快乐欢迎大家一起来跳舞";
        int[] rows = {R.id.user_name_rl, R.id.user_signature_rl};
        String[] typed = {nickname, signature};
        int[] limits = {20, 50};
        int[] shown = {R.id.user_name_id, R.id.user_signature_id};
        for (int i = 0; i < 2; i++) {
            info.findViewById(rows[i]).performClick();
            ModifyInfoActivity modify = app.next(info, ModifyInfoActivity.class);
            EditText edit = (EditText) modify.findViewById(R.id.edit_id);
            edit.requestFocus();
            edit.setText(typed[i]);
            // All characters here are single Java chars, so substring counts match on-screen
            // characters. The call would throw if a typed text were shorter than its limit.
            String kept = typed[i].substring(0, limits[i]);
            assertEquals(kept, edit.getText().toString());
            // With the kept text filling the limit, the counter must read 0.
            assertEquals("0", ((TextView) modify.findViewById(R.id.edit_len)).getText().toString());
            modify.findViewById(R.id.title_right_id).performClick();
            // Waiting for the modify screen to finish makes sure the save has completed before the
            // server is read.
            AppRunner.idleUntil(modify::isFinishing);
            // Index 0 is the nickname and index 1 the signature, matching the order of the rows
            // array.
            assertEquals(kept, i == 0 ? AccountSteps.serverUser("1001").getNickname() : AccountSteps.serverUser("1001").getSignature());
            app.returnTo(info);
            assertEquals(kept, ((TextView) info.findViewById(shown[i])).getText().toString());
        }
    }
}
