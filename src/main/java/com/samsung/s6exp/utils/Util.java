/*
 * Static helpers for unit conversion, resource lookup, sharing and signing-key logging. The
 * conversions use the screen density stored in MainActivity. Sharing to Facebook and Twitter looks
 * for an installed app that accepts a plain-text ACTION_SEND, aims the intent at the first match,
 * attaches text or an image written to external storage by makeUri, and opens a web page when
 * nothing matches. KakaoTalk sharing builds a link message instead. In facebook, twitter and
 * kakaoLink the integer shareType picks the content: -1 selects a header variant, and 0 to 3
 * select one of four images.
 */
package com.samsung.s6exp.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.kakao.KakaoLink;
import com.kakao.KakaoParameterException;
import com.kakao.KakaoTalkLinkMessageBuilder;
import com.samsung.s6exp.de.MainActivity;
import com.samsung.s6exp.de.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class Util {

    /**
     * Both markers are -1, so a shareType of -1 means the header variant whichever marker a method
     * compares against.
     */
    private final static int HEADER_TWIT = -1;
    private final static int HEADER_FACE = -1;

    /**
     * A scaleFactor of 0 means use the stored screen density; any other value is used as given.
     * Example: 16 dp at density 2.0 gives 32 px.
     */
    public static float DptoPixel(float scaleFactor, float dp)
    {
        if(scaleFactor == 0)
            scaleFactor = MainActivity.DISPLAY_METRICS.density;
        return dp * scaleFactor;
    }

    /**
     * Inverse of DptoPixel with the same rule for 0. Example: 48 px at density 3.0 gives 16 dp.
     */
    public static float PixelToDp(float scaleFactor, float px)
    {
        if(scaleFactor == 0)
            scaleFactor = MainActivity.DISPLAY_METRICS.density;
        return px/scaleFactor;
    }


    public static int getDrawableResourceIdFromName(Context context, String name) {
        // getIdentifier returns 0 when the app's package has no drawable of that name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * Decodes a drawable at full size, writes it as a quality-100 JPEG to a fixed share.jpg under
     * external storage, and returns a file Uri for that path. Every call writes to the same file,
     * so only the latest shared image is kept. Failures while writing are only logged.
     */
    private static Uri makeUri(int id, Activity activity){
        File f = null;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inSampleSize = 1;
        Bitmap bm = BitmapFactory.decodeResource(activity.getResources(), id, o);
        try{
            f = new File(Environment.getExternalStorageDirectory() + "/SamsungGuide/share.jpg");
            f.getParentFile().mkdirs();
            // Asks the VM to remove the file when it exits normally; until then it stays in place
            // for the receiving app to read.
            f.deleteOnExit();
            f.createNewFile();
            FileOutputStream out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            if(bm != null){
                bm.recycle();
            }
        }catch(Exception e){
            LogUtil.E("makUri Error: " + e.toString());
        }

        return Uri.fromFile(f);
    }

    public static void facebook(Activity activity, int shareType){

        // The placeholder text and plain type only serve the query, which lists apps accepting
        // text shares. The real payload is set after a match.
        Intent intentShareVia = new Intent(Intent.ACTION_SEND);
        intentShareVia.setType("text/plain");
        intentShareVia.putExtra(Intent.EXTRA_TEXT, "Content to share");
        PackageManager pm = activity.getPackageManager();
        List<ResolveInfo> activityList = pm.queryIntentActivities(intentShareVia, 0);
        boolean bFB = false;
        for (final ResolveInfo app : activityList) {
            // Matches the Facebook app by exact package name. The break after startActivity means
            // only the first matching activity is launched.
            if (app.activityInfo.packageName.equals("com.facebook.katana")) {
                bFB = true;
                // The launcher category and component are added after the query, so they only
                // shape the intent that is started, not the search.
                intentShareVia.addCategory(Intent.CATEGORY_LAUNCHER);
                final ActivityInfo activityInfo = app.activityInfo;
                final ComponentName name = new ComponentName(
                        activityInfo.applicationInfo.packageName,
                        activityInfo.name);
                intentShareVia.setComponent(name);
                intentShareVia.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);


                if(shareType == HEADER_FACE ){
                    intentShareVia.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_link));
                    intentShareVia.setType("text/plain");
                }
                else {
                    Uri uri = null;
                    switch (shareType){
                        case 0:
                            uri = makeUri(R.drawable.acce_real2_share1, activity);
                            break;
                        case 1:
                            uri = makeUri(R.drawable.acce_real2_share2, activity);
                            break;
                        case 2:
                            uri = makeUri(R.drawable.acce_real2_share3, activity);
                            break;
                        case 3:
                            uri = makeUri(R.drawable.acce_real2_share4, activity);
                            break;
                    }
                    intentShareVia.setType("image/*");
                    intentShareVia.putExtra(Intent.EXTRA_STREAM, uri);
                }
                activity.startActivity(intentShareVia);
                break;
            }
        }
        // No Facebook share target was found: a toast explains this, and share_facebooklink opens
        // in a browser instead.
        if (bFB == false) {
            Toast.makeText(activity, R.string.share_nofacebook, Toast.LENGTH_SHORT).show();
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(activity.getString(R.string.share_facebooklink)));
            activity.startActivity(browserIntent);
        }
    }

    public static void twitter(Activity activity, int shareType){

        Intent intentShareVia = new Intent(Intent.ACTION_SEND);
        intentShareVia.setType("text/plain");
        intentShareVia.putExtra(Intent.EXTRA_TEXT, "Content to share");
        PackageManager pm = activity.getPackageManager();
        List<ResolveInfo> activityList = pm.queryIntentActivities(intentShareVia, 0);
        boolean bTwitter = false;
        for (final ResolveInfo app : activityList) {
            // Unlike facebook, this matches on the activity class name containing "twitter", so
            // any package whose share activity has that substring in its name qualifies.
            if ((app.activityInfo.name).contains("twitter")) {
                bTwitter = true;
                intentShareVia.addCategory(Intent.CATEGORY_LAUNCHER);
                final ActivityInfo activityInfo = app.activityInfo;
                final ComponentName name = new ComponentName(
                        activityInfo.applicationInfo.packageName,
                        activityInfo.name);
                intentShareVia.setComponent(name);
                intentShareVia.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                Uri uri = null;

                if(shareType ==  HEADER_TWIT){
                    intentShareVia.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_link));
                    intentShareVia.setType("text/plain");
                    uri = makeUri(R.drawable.share, activity);
                }
                else{
                    switch (shareType){
                        case 0:
                            intentShareVia.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_link));
                            intentShareVia.setType("text/plain");
                            uri = makeUri(R.drawable.acce_real_share1, activity);
                            break;
                        case 1:
                            intentShareVia.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_link));
                            intentShareVia.setType("text/plain");
                            uri = makeUri(R.drawable.acce_real_share2, activity);
                            break;
                        case 2:
                            intentShareVia.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_link));
                            intentShareVia.setType("text/plain");
                            uri = makeUri(R.drawable.acce_real_share3, activity);
                            break;
                        case 3:
                            intentShareVia.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_link));
                            intentShareVia.setType("text/plain");
                            uri = makeUri(R.drawable.acce_real_share4, activity);
                            break;
                    }
                }
                intentShareVia.setType("image/*");
                intentShareVia.putExtra(Intent.EXTRA_STREAM, uri);
                activity.startActivity(intentShareVia);
                break;
            }
        }
        // No Twitter share target was found: a toast is shown and share_twilink opens in a
        // browser.
        if (bTwitter == false) {
            Toast.makeText(activity, R.string.share_notwi, Toast.LENGTH_SHORT).show();
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(activity.getString(R.string.share_twilink)));
            activity.startActivity(browserIntent);
        }
    }

    /**
     * Copies the raw resource cheep into share.png in the app's private "share" directory, 1024
     * bytes at a time, and returns that file. Any older copy is deleted first. On an IOException
     * the stack trace is printed and the file object is still returned, whatever was written to
     * it.
     */
    public static File getShareFile(Activity activity){
        InputStream in = activity.getResources().openRawResource(R.raw.cheep);
        File dir = activity.getDir("share", Context.MODE_PRIVATE);
        File mediaFile = new File(dir.getAbsolutePath()+"/share.png");
        if(mediaFile.exists()) mediaFile.delete();
        try {
            mediaFile.createNewFile();
            FileOutputStream fo = new FileOutputStream(mediaFile);

            byte[] buffer = new byte[1024];
            int read;
            while((read =in.read(buffer)) != -1){
                fo.write(buffer, 0, read);
            }
                fo.close();
                in.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return mediaFile;
    }

    public static enum ShareType{
        camera,
        design,
        acce,
        taste1,
        taste2,
        taste3,
        taste4
    }


    /**
     * Builds a KakaoTalk link message with an app link to this package's store page, a caption and
     * one remote image, then sends it. A shareType of -1 uses share_kakaoimagelink0 at 485x400; 0
     * to 3 use links 1 to 4 at 720x950, all with the same caption. Any other value sends only the
     * app link.
     */
    public static void kakaoLink(Activity activity, int shareType){
        try {
            final KakaoLink kakaoLink = KakaoLink.getKakaoLink(activity);
            final KakaoTalkLinkMessageBuilder msgBuilder = kakaoLink.createKakaoTalkLinkMessageBuilder();
            msgBuilder.addAppLink("market://details?id=" + activity.getPackageName());

            String text = "";
            String url = "";
            if(shareType == HEADER_TWIT){
                text = activity.getString(R.string.share_curator_text1);
                url = activity.getString(R.string.share_kakaoimagelink0);
                msgBuilder.addText(text);
                msgBuilder.addImage(url, 485, 400);
            }else{
                switch (shareType){
                    case 0:
                        text = activity.getString(R.string.share_curator_text1);
                        url = activity.getString(R.string.share_kakaoimagelink1);
                        msgBuilder.addText(text);
                        msgBuilder.addImage(url, 720, 950);
                        break;
                    case 1:
                        text = activity.getString(R.string.share_curator_text1);
                        url = activity.getString(R.string.share_kakaoimagelink2);
                        msgBuilder.addText(text);
                        msgBuilder.addImage(url, 720, 950);
                        break;
                    case 2:
                        text = activity.getString(R.string.share_curator_text1);
                        url = activity.getString(R.string.share_kakaoimagelink3);
                        msgBuilder.addText(text);
                        msgBuilder.addImage(url, 720, 950);
                        break;
                    case 3:
                        text = activity.getString(R.string.share_curator_text1);
                        url = activity.getString(R.string.share_kakaoimagelink4);
                        msgBuilder.addText(text);
                        msgBuilder.addImage(url, 720, 950);
                        break;
                }
            }
            kakaoLink.sendMessage(msgBuilder.build(), activity);
        } catch (KakaoParameterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a Base64 SHA digest of each signing certificate under the tag "Hash key".
     * Base64.DEFAULT adds line breaks to the output.
     */
    public static void getAppKeyHash(Context context ) {
        try {
            // GET_SIGNATURES fills info.signatures with the package's signing certificates, and
            // the loop logs one hash per certificate.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md;
                // The JCA name "SHA" denotes SHA-1, and a new digest is created for each
                // certificate, so no state carries over between them.
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.d("Hash key", keyHash);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
    }
}
