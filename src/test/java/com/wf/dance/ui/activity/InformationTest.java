package com.wf.dance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wf.dance.AppRunner;
import com.wf.dance.R;
import com.wf.dance.api.UserManager;
import com.wf.dance.ui.AccountSteps;
import com.wf.dance.widget.CustomPopWindow;
import com.wf.dance.widget.WheelView.WheelView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Edit profile, opened from the edit icon on the me tab: avatar, gender, birthday and location. */
@RunWith(RobolectricTestRunner.class)
public class InformationTest {

    /**
     * The rule supplies the meTab, next and returnTo navigation helpers these tests use.
     */
    @Rule
    public final AccountSteps app = new AccountSteps();

    @Test
    public void avatarFromCameraAndGalleryIsCroppedAndUploaded() throws Exception {
        InformationActivity info = openEditProfile("wfdance-user-1001");
        // Registering MediaScanner under the media store authority gives the camera path's scan
        // call something to answer it.
        Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
        // Uploads need the token, so nothing is picked until it arrives.
        AppRunner.idleUntil(() -> info.uploadToken != null);
        List<String> avatars = new ArrayList<>();
        // Popup item 0 is the camera and item 1 is the gallery.
        for (int item = 0; item < 2; item++) {
            info.findViewById(R.id.user_touxiang_rl).performClick();
            pick(info.mPicturePopupWindow, item);
            if (item == 0) {
                // the camera's picture and the crop are written into external storage: the user is asked for that
                ShadowActivity.PermissionsRequest asked = shadowOf(info).getLastRequestedPermission();
                assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                // The permissions are granted and then reported back with all results 0, which is
                // PackageManager.PERMISSION_GRANTED, so the activity goes on to the camera.
                info.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            }
            ShadowActivity.IntentForResult source = shadowOf(info).getNextStartedActivityForResult();
            if (item == 0) {
                // The camera is asked for with request code 1 and the gallery with request code 2.
                assertEquals(1, source.requestCode);
                // Acting as the camera, the test writes a 640x480 red JPEG where the intent's
                // output extra points, then returns OK with no data.
                writePicture(source.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), 640, 480, Color.RED);
                shadowOf(info).receiveResult(source.intent, Activity.RESULT_OK, null);
            } else {
                assertEquals(2, source.requestCode);
                Uri picked = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.jpg"));
                writePicture(picked, 800, 600, Color.BLUE);
                // Acting as the gallery, the test returns the chosen picture's file URI as the
                // result data.
                shadowOf(info).receiveResult(source.intent, Activity.RESULT_OK, new Intent().setData(picked));
            }
            ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
            // Either source leads on to a crop request.
            assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
            Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // Each crop is a different colour (green for the camera, yellow for the gallery), so
            // the two uploads differ byte for byte.
            writePicture(cropped, 320, 320, item == 0 ? Color.GREEN : Color.YELLOW);
            // The cropped bytes are read before the result is handed back, so the server copy is
            // compared with exactly what the crop wrote.
            byte[] uploaded = Files.readAllBytes(new File(cropped.getPath()).toPath());
            shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);
            // The test waits until the server's avatar URL serves those exact bytes, and then
            // until the local user info holds that same URL.
            AppRunner.idleUntil(() -> Arrays.equals(uploaded, served(AccountSteps.serverUser("1001").getHeadImg())));
            String avatar = AccountSteps.serverUser("1001").getHeadImg();
            AppRunner.idleUntil(() -> avatar.equals(UserManager.getInstance().getUserInfo().getHeadImg()));
            avatars.add(avatar);
        }
        // each upload is stored under a name of its own, so the new avatar is not the old one's address
        assertNotEquals(avatars.get(0), avatars.get(1));
    }

    @Test
    public void genderBirthdayAndLocationWheelsAreSavedAndShown() throws Exception {
        InformationActivity info = openEditProfile("wfdance-user-1001");
        // This is the success message that each save is expected to toast.
        String saved = info.getString(R.string.modify_success_tip);
        info.findViewById(R.id.user_gender_rl).performClick();
        pick(info.mGenderPop, 0);
        // Choosing popup item 0 stores gender "1" on the server, and the screen shows it as male.
        AppRunner.idleUntil(() -> "1".equals(AccountSteps.serverUser("1001").getGender()) && saved.equals(AccountSteps.toast()));
        assertEquals(info.getString(R.string.gender_male), text(info, R.id.user_gender_id));
        assertEquals(saved, AccountSteps.toast());

        info.findViewById(R.id.user_birthday_rl).performClick();
        View birthday = info.mBirthPop.getContentView();
        ((WheelView) birthday.findViewById(R.id.id_year)).setCurrentItem(Calendar.getInstance().get(Calendar.YEAR) - 1970);
        ((WheelView) birthday.findViewById(R.id.id_month)).setCurrentItem(2);
        ((WheelView) birthday.findViewById(R.id.id_day)).setCurrentItem(14);
        // Year index 0 is the current year, so the index current year minus 1970 gives 1970; month
        // index 2 is March and day index 14 is the 15th, saved without zero padding as
        // "1970-3-15".
        birthday.findViewById(R.id.birthday_conform_id).performClick();
        AppRunner.idleUntil(() -> "1970-3-15".equals(AccountSteps.serverUser("1001").getBirthday())
                && "1970-3-15".equals(text(info, R.id.user_birthday_id)));
        assertEquals("1970-3-15", text(info, R.id.user_birthday_id));

        info.findViewById(R.id.user_location_rl).performClick();
        View location = info.mLocationPop.getContentView();
        ((WheelView) location.findViewById(R.id.id_province)).setCurrentItem(2);
        ((WheelView) location.findViewById(R.id.id_city)).setCurrentItem(1);
        // Province index 2 and city index 1 are expected to give 河北省 and 唐山市, saved with province
        // id 130200.
        location.findViewById(R.id.location_conform_id).performClick();
        AppRunner.idleUntil(() -> "130200".equals(AccountSteps.serverUser("1001").getLocationProvinceId())
                && "河北省.唐山市".equals(text(info, R.id.user_location_id)));
        assertEquals("河北省.唐山市", text(info, R.id.user_location_id));
        // The server stores the province and city names joined with a dot.
        assertEquals("河北省.唐山市", AccountSteps.serverUser("1001").getLocationProvinceName());

        // back from another screen, the wheels still show 唐山: confirming them keeps it
        app.returnTo(info);
        info.findViewById(R.id.user_location_rl).performClick();
        location.findViewById(R.id.location_conform_id).performClick();
        // Confirming the unchanged wheels again must leave the saved place and the text as they
        // were.
        AppRunner.settle();
        assertEquals("130200", AccountSteps.serverUser("1001").getLocationProvinceId());
        assertEquals("河北省.唐山市", text(info, R.id.user_location_id));
    }

    @Test
    public void birthdayDaysFollowTheChosenYearAndMonth() throws Exception {
        InformationActivity info = openEditProfile("wfdance-user-1001");
        // Year wheel indexes count back from the current year.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // 29 February stays in a leap year and becomes the 28th in another; January keeps its 31st
        int[][] picks = {{2000, 1, 29}, {1999, 1, 29}, {1999, 0, 31}};
        // Each pick is a year, a zero-based month and a day; for example, 1999, 1, 29 puts Feb 29
        // on the wheels in a non-leap year, and it is saved as "1999-2-28".
        String[] kept = {"2000-2-29", "1999-2-28", "1999-1-31"};
        for (int i = 0; i < picks.length; i++) {
            info.findViewById(R.id.user_birthday_rl).performClick();
            View birthday = info.mBirthPop.getContentView();
            ((WheelView) birthday.findViewById(R.id.id_year)).setCurrentItem(year - picks[i][0]);
            ((WheelView) birthday.findViewById(R.id.id_month)).setCurrentItem(picks[i][1]);
            ((WheelView) birthday.findViewById(R.id.id_day)).setCurrentItem(picks[i][2] - 1);
            birthday.findViewById(R.id.birthday_conform_id).performClick();
            // The expected date is copied into a local variable so the lambda can use it.
            String date = kept[i];
            AppRunner.idleUntil(() -> date.equals(AccountSteps.serverUser("1001").getBirthday()) && date.equals(text(info, R.id.user_birthday_id)));
        }
    }

    @Test
    public void aNewUserConfirmsTheLocationAsTheWheelsFirstShowIt() throws Exception {
        InformationActivity info = openEditProfile("wfdance-new-user");
        // A new user's id is only known after login, so it is read here to find the server record.
        String userId = UserManager.getInstance().getUserId();
        info.findViewById(R.id.user_location_rl).performClick();
        // Confirming without turning either wheel saves what the wheels first show, expected as
        // 北京市.北京市 with id 110100.
        info.mLocationPop.getContentView().findViewById(R.id.location_conform_id).performClick();
        AppRunner.idleUntil(() -> "110100".equals(AccountSteps.serverUser(userId).getLocationProvinceId()));
        assertEquals("北京市.北京市", text(info, R.id.user_location_id));

        // back from another screen, confirming the same wheels again saves the same place
        app.returnTo(info);
        info.findViewById(R.id.user_location_rl).performClick();
        info.mLocationPop.getContentView().findViewById(R.id.location_conform_id).performClick();
        AppRunner.settle();
        assertEquals("110100", AccountSteps.serverUser(userId).getLocationProvinceId());
        assertEquals("北京市.北京市", text(info, R.id.user_location_id));
    }

    /**
     * Returns the current text of the TextView with the given id.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The device's media scanner, which Android asks to scan a file a camera intent names (apps below
     * target R): it knows the file by its own file URI.
     */
    public static class MediaScanner extends ContentProvider {
        /**
         * Returns, under Intent.EXTRA_STREAM, a file URI for the path passed as arg.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as ready for use.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The remaining operations are not used on the camera path and return null or 0.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Starts fresh, logs in with the given code, opens the me tab, taps its edit icon and returns
     * the InformationActivity the main screen started.
     */
    private InformationActivity openEditProfile(String code) {
        AppRunner.freshStart();
        AppRunner.logIn(code);
        MainActivity main = app.meTab();
        main.findViewById(R.id.user_edit_id).performClick();
        return app.next(main, InformationActivity.class);
    }

    /**
     * Fetches the URL with a blocking OkHttp GET and returns the whole response body.
     */
    private static byte[] served(String url) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    /**
     * Builds the row view for the given position from the popup list's adapter, then clicks it
     * with that number as both position and id.
     */
    private static void pick(CustomPopWindow popup, int item) {
        ListView list = (ListView) popup.getContentView().findViewById(R.id.pop_list_id);
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
    }

    /**
     * Writes a solid-colour bitmap of the given size as a JPEG at quality 90 to the URI's path,
     * creating parent folders as needed.
     */
    private static void writePicture(Uri uri, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(uri.getPath());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
