/*
 * Sets up process-wide services at application start: the Stetho debugging bridge, a greenDAO
 * session on the "my-db" database, DBManager, and crash reporting.
 */
package com.melsaza.fairythermometer;

import android.app.Application;

import cn.wch.ch34xuartdriver.CH34xUARTDriver;

import com.facebook.stetho.Stetho;
import com.melsaza.fairythermometer.db.DBManager;
import com.melsaza.fairythermometer.db.DaoMaster;
import com.melsaza.fairythermometer.db.DaoSession;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.greendao.database.Database;

public class MyApplication extends Application {
    private DaoSession daoSession;
    public static CH34xUARTDriver driver;
    @Override
    public void onCreate() {
        super.onCreate();
        Stetho.initializeWithDefaults(this);
        // Stored members and readings are kept when the schema version changes.
        DaoMaster.UpgradeOpenHelper openHelper = new DaoMaster.UpgradeOpenHelper(this, "my-db");
        // Opens, or creates, the database file and runs any schema upgrade before the session is
        // built on it.
        Database db = openHelper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
        // DBManager is initialized with the application context separately from the daoSession
        // kept here.
        DBManager.getInstance().init(this);
        //bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }

    public DaoSession getDaoSession(){
        return daoSession;
    }

}
