/*
 * Builds one DAO per entity from the config map supplied by DaoMaster and registers each under its
 * entity class, so the session's generic calls find the right DAO.
 */
package com.melsaza.fairythermometer.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity, in the form greenDAO's generator gives.
 */
public class DaoSession extends AbstractDaoSession {

    private final MemberInfoDao memberInfoDao;
    private final TempInfoDao tempInfoDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The config is cloned so that setting this session's identity scope does not change the
        // master's shared template. A class missing from the map fails here with a
        // NullPointerException.
        DaoConfig memberInfoDaoConfig = daoConfigMap.get(MemberInfoDao.class).clone();
        memberInfoDaoConfig.initIdentityScope(type);
        DaoConfig tempInfoDaoConfig = daoConfigMap.get(TempInfoDao.class).clone();
        tempInfoDaoConfig.initIdentityScope(type);

        memberInfoDao = new MemberInfoDao(memberInfoDaoConfig, this);
        tempInfoDao = new TempInfoDao(tempInfoDaoConfig, this);

        registerDao(MemberInfo.class, memberInfoDao);
        registerDao(TempInfo.class, tempInfoDao);
    }

    public MemberInfoDao getMemberInfoDao() {
        return memberInfoDao;
    }

    public TempInfoDao getTempInfoDao() {
        return tempInfoDao;
    }
}
