/*
 * Hosts the converter's main screen. On creation it checks the stored database version. If the
 * database must be rebuilt or upgraded, it hands off to DBInitActivity for a result and does not
 * build the UI. Otherwise it loads counters from preferences, opens a DBCtrl, builds a ShareO from
 * two language tables, wraps it in a ShareCtrl, initializes DIC with both, and installs a
 * MainPanel. The database is opened on resume and closed on pause, and results from child
 * activities are dispatched by request code to rebuild all or part of the panel.
 */
package com.zalnetro.mobile.android.wt.unit;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.ClipboardManager;
import android.view.KeyEvent;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.zalnetro.mobile.android.gen.awt.CommandListener;
import com.zalnetro.mobile.android.gen.awt.ScreenInfo;
import com.zalnetro.mobile.android.gen.awt.XTask;
import com.zalnetro.mobile.android.gen.awt.XTools;
import com.zalnetro.mobile.android.gen.io.XPreferences;
import com.zalnetro.mobile.android.gen.lang.CustomExceptionHandler;
import com.zalnetro.mobile.android.gen.util.MngrMemory;
import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;
import com.zalnetro.mobile.android.wt.unit.db.DBase;
import com.zalnetro.mobile.android.wt.unit.xml.CurrencyParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class UnitActivity extends Activity {

    /**
     * Public and static, so it can be reached without an activity reference; it is assigned at the
     * very start of onCreate, before the database check can return early.
     */
    public static ClipboardManager clipboard;

    /**
     * Bit flags combined in settingWork; each is a distinct power of two, so they OR together
     * without overlap, and SET_ALL (2|4|8|16 = 30) is the one value that triggers a full panel
     * rebuild instead of selective refreshes.
     */
    private final static int SET_INIT = 2;
    private final static int SET_DEST_UNIT = 4;
    private final static int SET_DEST_CURRENCY = 8;
    private final static int SET_DEST_STEAM = 16;
    private final static int SET_ALL = SET_INIT | SET_DEST_UNIT | SET_DEST_CURRENCY | SET_DEST_STEAM;

    private ShareCtrl shareCtrl;
    private ShareO shareObj = null;
    /**
     * Static, so it survives across instances of this activity in the same process; loaded from
     * the "lup" preference in initPreferences and copied into each new ShareO by makeSO.
     */
    private static long lastUpdate;
    private DBCtrl dbCtrl = null;
    /**
     * Result of readDbStatus: 0 means the database is used as is, while 2 or 6 send startup to
     * DBInitActivity.
     */
    private int dbStatus;

    /**
     * Stays null while onCreate takes the database-init path; onResume and onPause test it so the
     * lifecycle does nothing in that case.
     */
    MainPanel mainP = null;
    boolean bool = false;
    boolean bx = false;
    private String lang1;
    private String lang2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed as the default handler for every thread in the process, before any other setup
        // can throw.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler());
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        // --------------- DB  ---------------
        dbStatus = readDbStatus();
        // The status is saved before the branch, so it is recorded on both the init path and the
        // normal path.
        XPreferences.setIntPreference(this, "dbStatus", dbStatus);
        // Nonzero status: the counters are reset, the current language choices are stored in
        // XPreferences and in the fields, and DBInitActivity is started with request code 5.
        // onCreate then returns without building the UI, so the rest of startup happens only after
        // onActivityResult restarts the app.
        if (dbStatus != 0) {
            setupPreferences();
            // database를 copy하는 activity를 호출하여 copy가 끝난 후 main화면이 출력되도록 한다
            String[] langs = getLanguages();
            XPreferences.setStringPreference(this, "fd2d3sv_od_fdsa2_f", lang1 = langs[0]);
            XPreferences.setStringPreference(this, "fd_fejv390fd_fd2kd", lang2 = langs[1]);
            startDBInitActivityResult(dbStatus);
            return;
        }

        Inf.setInitialization(this);

        // -------------- data field  ---------------
        initPreferences();

        // ---------------- db init -------------
        dbCtrl = new DBCtrl(this);
        // The database must be open before makeSO, which reads its language tables through
        // dbCtrl.dBase.
        openDB();

        // ----------------- share data -----------------
        shareObj = makeSO();                    // SO의 생성
        // Order matters here: ShareCtrl wraps the ShareO built just above, and DIC.initAll needs
        // both shareCtrl and dbCtrl to exist.
        shareCtrl = makeSC(shareObj);           // SC의 생성
        DIC.initAll(shareCtrl, dbCtrl);  // initialization

        // main panel
        mainP = new MainPanel(this);    // 메인 패널 생성 및 초기화
        setContentView(mainP);
        mainP.setSelection();

        // Initializes the Mobile Ads SDK; the completion callback is empty, so nothing waits on
        // it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mainP is null while the database init activity is in charge, so there is nothing to
        // reopen or resume.
        if (mainP == null) return;
        openDB();
        mainP.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mainP == null) return;
        // Panel state is saved before the panel pauses, and the database is closed last; onResume
        // reopens it through openDB.
        mainP.saveInfo();
        mainP.pause();
        closeDB();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Writes the counters back to preferences from the current DIC values before the panel is
        // torn down.
        increasePreferences(); // data field
        // Any exception from destroying the panel or recycling its views is swallowed, so the
        // cache clearing below still runs.
        try {
            mainP.destroy();
            MngrMemory.recursiveRecycle(getWindow().getDecorView());
        } catch (Exception e) { }
        // Passing null makes the walk start at the app's cache directory.
        clearApplicationCache(null);
    }

    // ------------------------------------------ //
    //    db version check / database

    // Database 체크
    private int readDbStatus() {
        // Maps the stored version to a status. Outside 0..3217 the file is deleted and the status
        // is 6; 0..3216 gives 2; exactly 3217 gives 0. For example, version 3100 yields 2, and
        // version -1 yields 6 after the deletion.
        int version = DBase.getVersion(this, "convertpad.db");
        int status = 0;
        if (!(version >= 0 && version <= 3217)) {
            DBase.deleteDB(this, "convertpad.db");
            status = 6;
        } else if (version < 3217) {
            status = 2;
        }
        return status;
    }

    /**
     * Starts DBInitActivity without waiting for a result; it is used where the current task is
     * about to be finished, as in makeSO and the non-fresh branch of onActivityResult.
     */
    void startDBInitActivity(int status) {
        Intent mIntent = new Intent(this, DBInitActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("dbStatus", status);
        mIntent.putExtras(bundle);
        startActivity(mIntent);
    }

    /**
     * Same intent, but sent with request code 5, so the outcome arrives in onActivityResult, which
     * stores the returned languages and restarts the app.
     */
    void startDBInitActivityResult(int status) {
        Intent mIntent = new Intent(this, DBInitActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("dbStatus", status);
        mIntent.putExtras(bundle);
        startActivityForResult(mIntent, 5);
    }

    /**
     * Reads the two language keys from this activity's private preferences, falling back to fixed
     * defaults when a key is unset; the array keeps the keys in the same order.
     */
    private String[] getLanguages() {
        String[] args = new String[]{"", ""};
        SharedPreferences pref = getPreferences(MODE_PRIVATE);
        args[0] = pref.getString("fd2d3sv_od_fdsa2_f", "ejmeqqkskayzfq_uaa");
        args[1] = pref.getString("fd_fejv390fd_fd2kd", "\u00A0-");
        return args;
    }

    /**
     * A null argument leaves that key untouched, so settingWork can update one language at a time;
     * commit writes synchronously before returning.
     */
    private void setLanguages(String args0, String args1) {
        SharedPreferences pref = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor ed = pref.edit();
        if (args0 != null) ed.putString("fd2d3sv_od_fdsa2_f", args0);
        if (args1 != null) ed.putString("fd_fejv390fd_fd2kd", args1);
        ed.commit();
    }

    private void setUseCounts(String args0, String args1) {
        SharedPreferences pref = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor ed = pref.edit();
        if (args0 != null) ed.putString("fd2d3sv_od_fdsa2_f", args0);
        if (args1 != null) ed.putString("fd_fejv390fd_fd2kd", args1);
        ed.commit();
    }

    // 처음 실행할 때에는 menu와 wiki 버튼을 잠시 후 깜빡이게 한다
    @Override
    public void onAttachedToWindow() {
        // Only while the stored open count is below 1, i.e. on the first run, the menu and wiki
        // views start blinking one second after the window attaches.
        if (DIC.nJubSok < 1L) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    XTools.startAnimation(mainP.menuV, true, 1500, -1);
                    XTools.startAnimation(mainP.wikiV, true, 1500, -1);
                }
            }, 1000);
        }
    }

    /**
     * Runs SubMenuCall for the item through an XTask that shows a progress dialog with a localized
     * message; the one-element message array is handed to execute as is.
     */
    private void SubMenuCalling_(final int itemId) {
        String[] message = new String[]{""};
        XTask task = new XTask();
        ProgressDialog dialog = new ProgressDialog(UnitActivity.this);
        dialog.setMessage(shareCtrl._L("qgtzdco_i_tpku_dbs"));
        task.setProgressDialog(dialog);
        task.setCommandListener(new CommandListener() {
            @Override
            public boolean commandPerformed(int command) {
                SubMenuCall(itemId);
                return true;
            }
        });
        task.execute(message);
    }

    private void SubMenuCall(int itemId) {
        // Item ids 1 to 4 open the category, item, settings and user-defined screens on the panel;
        // any other id does nothing.
        switch (itemId) {
            case 1:
                mainP.category_pref(this);
                break;
            case 2:
                mainP.item_pref(this);
                break;
            case 3:
                mainP.settings(this);
                break;
            case 4:
                mainP.user_defined(this);
                break;
            default:
                break;
        }
    }

    // callback으로 넘어오는 활동의 결과(Result)를 받아 이에 따라 다시 control을 잡는다
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 9 closes the database and finishes this activity together with every activity
        // below it in the task.
        if (requestCode == 9) {
            closeDB();
            finish();
            finishAffinity();
        }

        //------------------------ DataBase Copy Activity  ------------------
        if (requestCode == 5) {
            try {
                // Any exception while reading the extras finishes the task, but execution still
                // goes on to schedule the restart below.
                Bundle bundle = data.getExtras();
                // 만일 dbInit에서 설정을 바꾸었으므로 다시 초기화해준다
                setLanguages(lang1 = bundle.getString("fd2d3sv_od_fdsa2_f"), lang2 = bundle.getString("fd_fejv390fd_fd2kd"));
                XPreferences.setStringPreference(this, "fd2d3sv_od_fdsa2_f", lang1);
                XPreferences.setStringPreference(this, "fd_fejv390fd_fd2kd", lang2);
                Inf.initDialogDimension(this, bundle.getInt("mxDiaW"), bundle.getInt("mxDiaH"));

                boolean isFresh = bundle.getBoolean("fds_aebv89_3hf_dka", false);
                if (!isFresh) {
                    closeDB();
                    DBase.deleteDB(this, "convertpad.db");
                    startDBInitActivity(6);
                    finishAffinity();
                    return;
                }
            } catch (Exception e) {
                finishAffinity();
            }
            Intent intent = new Intent(getIntent());
            // FLAG_UPDATE_CURRENT makes any matching pending intent take the extras of this copy
            // of the launch intent.
            PendingIntent mPendingIntent = PendingIntent.getActivity(getBaseContext(), 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent); //0.1초
            System.runFinalization();
            finishAffinity();
            return;
        }

        //------------- 음성검색기(STT) 처리   SpeechToText  ------------------
        else if (requestCode == 7) {
            // SpEAKER -> TEXT 변환 결과를 수신
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The first recognizer result is used as the search text; this branch returns
                // before openDB.
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                mainP.doSpeechSearching(result.get(0));
            } //if
            return;
        } // requestCode==7

        // The remaining request codes all need the database; openDB builds a new DBCtrl only when
        // the current one cannot be opened.
        openDB();
        if (requestCode == 21) {
            // 아무런일도 하지 않음
        } else if (requestCode == 1) { // 카테고리 변경
            // Requests 1 and 4 rebuild the panel content only when the child activity reports
            // RESULT_OK.
            if (resultCode == Activity.RESULT_OK) {
                mainP.init();
                mainP.setSelection();
            }
        }

        else if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK) { // 변화가 있었다면
                mainP.init();
                mainP.setSelection();
            }
        }

        //---------------------   setting prefereence   -------------------
        else if (requestCode == 3) {      //settings의 요청에 의한
            // settingWork may replace mainP with a new panel, so the init call afterwards acts on
            // whichever panel is current, whatever the result code.
            settingWork(resultCode, data);
            mainP.init();
        }
        else if (requestCode == 2) {
            // On RESULT_OK, category 106 destroys part 4 and every other category destroys part 2,
            // before init and setRow; on any other result, category 106 only reloads destCurP's
            // launch image.
            if (resultCode == Activity.RESULT_OK) {
                if (mainP.catId == 106)
                    mainP.destroy(4);
                else mainP.destroy(2);

                mainP.init();
                mainP.setRow();
            } else {
                if (mainP.catId == 106)
                    mainP.destCurP.initLaunchImage();
            }
        } // requestCode==2
    }

    // --------------------------------------------------------------- //
    //                  key event, Activity lifecycle                   //
    // ---------------------------------------------------------------  //
    @Override
    public void onBackPressed() {
        // Back finishes only this activity; onPause then saves the panel state and closes the
        // database.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back press is routed to onBackPressed; repeated Back events fall through
        // to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private ShareCtrl makeSC(ShareO so) {
        // Any previous ShareCtrl is recycled before a new one is bound to the given ShareO and to
        // this activity.
        if (shareCtrl != null && shareCtrl instanceof ShareCtrl)    // java.lang.NullPointerException 방지
            shareCtrl.recycle();
        return new ShareCtrl(so, this);
    }

    private ShareO makeSO() {
        // The old ShareO is released, then a new one is built from language tables 2 and 3. If
        // table 2 can't be read, init is restarted with status 6 and the task is finished, but the
        // method still returns the object it built. vibOn is true only when the stored setting
        // equals "on".
        if (shareObj != null && shareObj instanceof ShareO)
            shareObj.recycle();
        ScreenInfo.isVertical(this);
        HashMap<String, String> langT1 = DBCtrl.readTableFromDB(dbCtrl.dBase, 2);
        HashMap<String, String> langT2 = DBCtrl.readTableFromDB(dbCtrl.dBase, 3);
        ShareO so = new ShareO(langT1, langT2);
        if (langT1 == null) {
            startDBInitActivity(6);
            System.runFinalization();
            finishAffinity();
        }
        so.vibOn = "on".equals(dbCtrl._S("dhflqnfl_rhdfyd_dm"));
        so.lup = lastUpdate;
        return so;
    }

    private void clearApplicationCache(File dir) {
        // Files are deleted and subdirectories are emptied recursively, but the directories
        // themselves are kept; any exception silently stops the walk.
        if (dir == null)
            dir = getCacheDir();
        if (dir == null)
            return;
        File[] children = dir.listFiles();
        try {
            for (int i = 0; i < children.length; i++)
                if (children[i].isDirectory())
                    clearApplicationCache(children[i]);
                else children[i].delete();
        } catch (Exception e) {
        }
    }

    /**
     * On RESULT_OK, one boolean is read per changed setting, and the refresh bits each change
     * needs are ORed into flag. A flag equal to SET_ALL rebuilds the whole panel. Otherwise, parts
     * 2, 4 and 8 are destroyed for SET_DEST_UNIT, SET_DEST_CURRENCY and SET_DEST_STEAM, and init
     * runs if SET_INIT is set. For example, chk8 alone gives 2|4|8 = 14: parts 2 and 4 are
     * destroyed and init runs. On RESULT_CANCELED, only chk3 and chk18 are checked.
     */
    private void settingWork(int resultCode, Intent data) {

        // Both result codes read the extras, so data must be non-null when this is called.
        Bundle bundle = data.getExtras();
        if (resultCode == RESULT_OK) {   // 변화가 있었다면
            // 변화구분을 위한 checking

            Boolean chk1 = bundle.getBoolean("fd2d3sv_od_fdsa2_f_");
            Boolean chk2 = bundle.getBoolean("fd_fejv390fd_fd2kd_");
            Boolean chk3 = bundle.getBoolean("ldcfjkl_sjkfj_kedj");
            Boolean chk4 = bundle.getBoolean("qmfk_zldh_tkel_xnt");
            Boolean chk5 = bundle.getBoolean("elah_fm_vhxhsspdne");
            Boolean chk6 = bundle.getBoolean("ahvkdgiols_fjklgid");
            Boolean chk7 = bundle.getBoolean("mkrjk_vgfdgtfjk_gd");
            Boolean chk8 = bundle.getBoolean("qordkrrl_gnrldp_tj");
            Boolean chk9 = bundle.getBoolean("xmffla_djqtdl_dlfj");
            Boolean chk10 = bundle.getBoolean("alxj_wjdeh_ehlsek2");
            Boolean chk11 = bundle.getBoolean("dkfdptj_rodjsksms3");
            Boolean chk12 = bundle.getBoolean("akssus_wjswldml_ak");
            Boolean chk13 = bundle.getBoolean("uegk_dvdlx_eldf_2d");
            Boolean chk14 = bundle.getBoolean("dhstnsgks_rhdfurdl");
            Boolean chk15 = bundle.getBoolean("dkvkxh_tktm_xpzhfk");
            Boolean chk16 = bundle.getBoolean("dhflqnfl_rhdfyd_dm");
            Boolean chk17 = bundle.getBoolean("cudlv_slelcdk_jhvs");
            Boolean chk18 = bundle.getBoolean("restore2db");

            int flag = 0;
            // A language change reloads the matching table into the shared ShareO, saves the new
            // choice in both preference stores, clears DIC.wikiT and forces a full rebuild.
            if (chk1 || chk2) {       // 언어 변경
                if (chk1) {
                    HashMap<String, String> langT = DBCtrl.readTableFromDB(dbCtrl.dBase, 2);
                    shareCtrl.SO.langT1 = langT;
                    setLanguages(lang1 = bundle.getString("fd2d3sv_od_fdsa2_f"), null);
                    XPreferences.setStringPreference(this, "fd2d3sv_od_fdsa2_f", lang1);
                }
                if (chk2) {
                    HashMap<String, String> langT = DBCtrl.readTableFromDB(dbCtrl.dBase, 3);
                    shareCtrl.SO.langT2 = langT;
                    setLanguages(null, lang2 = bundle.getString("fd_fejv390fd_fd2kd"));
                    XPreferences.setStringPreference(this, "fd_fejv390fd_fd2kd", lang2);
                }
                DIC.wikiT = null;
                flag |= SET_ALL;
            }
            if (chk4) {
                flag |= SET_ALL;
            }
            if (chk5) {
                flag |= SET_ALL;
            }
            if (chk6 || chk7 || chk18) {  // 화면 글씨 크기 변경 -> all
                // The two size settings are copied from the database into XPreferences before
                // Inf.initHeightFonts runs.
                String[] set = {"mkrjk_vgfdgtfjk_gd", "ahvkdgiols_fjklgid"};
                for (int i = 0; i < set.length; i++) {
                    int index = dbCtrl._I(set[i]);
                    XPreferences.setIntPreference(this, set[i], index);
                }
                Inf.initHeightFonts(this);
                flag |= SET_ALL;
            }
            if (chk8) {  //  색상 변경
                DIC.initColor(shareCtrl, dbCtrl);
                flag |= SET_INIT | SET_DEST_UNIT | SET_DEST_CURRENCY;
            }
            if (chk9) {   // vertical 설정 변화시   --> all
                // This sets bits only when shareCtrl reports a non-vertical layout; otherwise the
                // change leaves flag alone.
                if (!shareCtrl.vertical) flag |= SET_ALL;
            }
            if (chk10 || chk11) {
                flag |= SET_INIT;
            }
            if (chk12) {
                flag |= SET_INIT;
            }
            if (chk13) {
                flag |= SET_INIT | SET_DEST_CURRENCY;
            }
            if (chk14) {  // 환율 갱신 실행
                CurrencyParser.setUpdateTime(dbCtrl, 0); // 갱신할 수 있도록 0으로 시간을 부여해 주고,
                flag |= SET_INIT | SET_DEST_CURRENCY;
            }
            if (chk15) {
                flag |= SET_INIT | SET_DEST_CURRENCY;
            }
            if (chk16) {  // 진동의 on/off  ---> control
                // Vibration needs no redraw: only the live ShareO flag is updated and no bits are
                // set.
                shareObj.vibOn = dbCtrl._S("dhflqnfl_rhdfyd_dm").equals("on");
            }
            if (chk17) {
                flag |= SET_ALL;
            }
            if (chk3) {
                flag |= SET_ALL;
            }
            // Only the SET_ALL branches set the SET_DEST_STEAM bit, so flag equals SET_ALL exactly
            // when at least one of them fired.
            if (flag == SET_ALL) {
                mainP.destroy();
                MngrMemory.recursiveRecycle(mainP);
                DIC.initAll(shareCtrl, dbCtrl);  // initialization
                setContentView(mainP = new MainPanel(this));
                mainP.setSelection();
            } else {
                // The masks are tested one by one, so several parts can be destroyed before a
                // single init.
                if ((flag & UnitActivity.SET_DEST_UNIT) > 0)
                    mainP.destroy(2);
                if ((flag & UnitActivity.SET_DEST_CURRENCY) > 0)
                    mainP.destroy(4);
                if ((flag & UnitActivity.SET_DEST_STEAM) > 0)
                    mainP.destroy(8);
                if ((flag & UnitActivity.SET_INIT) > 0) mainP.init();
                // setSelection runs even when flag is 0, for example when only the vibration
                // setting changed.
                mainP.setSelection();
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancelled settings screen can still report a reset or a database restore; either
            // one forces the full rebuild below.
            Boolean chk3 = bundle.getBoolean("ldcfjkl_sjkfj_kedj");
            Boolean chk18 = bundle.getBoolean("restore2db");
            int i, flag = 0;
            if (chk3) flag |= SET_ALL;
            if (chk18) {
                String[] set = {"mkrjk_vgfdgtfjk_gd", "ahvkdgiols_fjklgid"};
                for (i = 0; i < set.length; i++) {
                    int index = dbCtrl._I(set[i]);
                    XPreferences.setIntPreference(this, set[i], index);
                }
                Inf.initHeightFonts(this);
                flag |= SET_ALL;
            }
            if (flag == SET_ALL) {
                mainP.destroy();
                MngrMemory.recursiveRecycle(mainP);
                DIC.initAll(shareCtrl, dbCtrl);  // initialization
                setContentView(mainP = new MainPanel(this));
                mainP.setSelection();
            }
        } // CANCELED
    }

    // ------------------------------------------ //
    //              DataBase Opening

    private void openDB() {
        // A new DBCtrl is created only when there is none or the existing one fails to open. Then
        // a stored value starting with 't' triggers sync, and the value is set back to "f", so
        // sync runs once each time that value is set.
        if (dbCtrl == null || !dbCtrl.openDB()) {
            dbCtrl = new DBCtrl(this);
            dbCtrl.openDB();
            char check = dbCtrl._S("emeldj_ahvldhk_qn4").charAt(0);
            if (check == 't') {
                dbCtrl.sync();
                dbCtrl.S_("emeldj_ahvldhk_qn4", "f");
            }
        }
    }

    // ------------------------------------------ //
    //              data field

    private void setupPreferences() {
        // Puts the counters back to their starting values on the database-init path: open count 0,
        // the second counter 1000000, and the last-update time set to now.
        XPreferences.setLongPreference(UnitActivity.this, "njs", 0);
        XPreferences.setLongPreference(UnitActivity.this, "nsy", 1000000);
        XPreferences.setLongPreference(UnitActivity.this, "lup", System.currentTimeMillis());
    }

    private void initPreferences() {
        // Loads the counters into DIC and lastUpdate; the defaults match setupPreferences, except
        // that lup falls back to -1.
        DIC.nJubSok = XPreferences.getLongPreference(UnitActivity.this, "njs", 0);
        DIC.nSaYong = XPreferences.getLongPreference(UnitActivity.this, "nsy", 1000000);
        lastUpdate = XPreferences.getLongPreference(UnitActivity.this, "lup", -1);
    }

    private void increasePreferences() {
        // Runs from onDestroy, so each finished run adds one to njs and takes one from nsy; for
        // example, 0 and 1000000 become 1 and 999999.
        XPreferences.setLongPreference(UnitActivity.this, "njs", DIC.nJubSok + 1);
        XPreferences.setLongPreference(UnitActivity.this, "nsy", DIC.nSaYong - 1);
    }

    // --------------------------------------- //
    //            Closing / Destroying

    private void closeDB() {
        if (dbCtrl != null) dbCtrl.closeDB();
    }

    /**
     * Both fields can be replaced at runtime (openDB, makeSC) and are null until onCreate
     * completes its normal path, so callers should fetch them again rather than keep them.
     */
    public DBCtrl _DBC() {
        return dbCtrl;
    }

    public ShareCtrl _SC() {
        return shareCtrl;
    }

}
