package com.melsaza.fairythermometer.db;

import android.content.Context;

import org.greenrobot.greendao.rx.RxDao;
import org.greenrobot.greendao.rx.RxQuery;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The app's one door to the "my-db" database: members and their body readings.
 */
public class DBManager {
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    // months kept by deleteByType 0, 1 and 2; type 3 deletes every reading
    private static final int[] KEEP_MONTHS = {1, 3, 6};

    private static DBManager instance;
    private DaoSession daoSession;

    private DBManager() {
    }

    public static synchronized DBManager getInstance() {
        if (instance == null) {
            instance = new DBManager();
        }
        return instance;
    }

    public void init(Context context) {
        daoSession = new DaoMaster(new DaoMaster.UpgradeOpenHelper(context, "my-db").getWritableDb())
                .newSession();
    }

    public RxDao<MemberInfo, Long> getMemberInfoRxDao() {
        return daoSession.getMemberInfoDao().rx();
    }

    public RxQuery<MemberInfo> getMembersQuery() {
        return daoSession.getMemberInfoDao().queryBuilder().rx();
    }

    /**
     * The member whose isSelected is true, or null when none is.
     */
    public MemberInfo getCurrentMember() {
        return daoSession.getMemberInfoDao().queryBuilder()
                .where(MemberInfoDao.Properties.IsSelected.eq(true)).limit(1).unique();
    }

    /**
     * Makes the member with this id the current one, and no other.
     */
    public void selectMember(Long id) {
        MemberInfoDao dao = daoSession.getMemberInfoDao();
        List<MemberInfo> members = dao.loadAll();
        for (MemberInfo member : members) {
            member.setIsSelected(member.getId().equals(id));
        }
        dao.updateInTx(members);
    }

    /**
     * That member's readings, oldest first.
     */
    public List<TempInfo> getTempByMemberId(Long memberId) {
        return daoSession.getTempInfoDao().queryBuilder()
                .where(TempInfoDao.Properties.MemberId.eq(memberId))
                .orderAsc(TempInfoDao.Properties.DateStr, TempInfoDao.Properties.Id).list();
    }

    /**
     * Stores a body reading (℃) for the current member, in tenths of ℃ with the time now.
     * Returns false, storing nothing, when no member is current.
     */
    public boolean addTemp(double temp) {
        MemberInfo member = getCurrentMember();
        if (member == null) {
            return false;
        }
        daoSession.getTempInfoDao().insert(new TempInfo(null, member.getId(),
                (int) Math.round(temp * 10), formatDate(new Date())));
        return true;
    }

    /**
     * Deletes readings older than one month (0), three months (1), half a year (2), or all of them
     * (3).
     */
    public void deleteByType(int type) {
        TempInfoDao dao = daoSession.getTempInfoDao();
        if (type == KEEP_MONTHS.length) {
            dao.deleteAll();
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -KEEP_MONTHS[type]);
        dao.queryBuilder().where(TempInfoDao.Properties.DateStr.lt(formatDate(calendar.getTime())))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        dao.detachAll();
    }

    private static String formatDate(Date date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(date);
    }
}
