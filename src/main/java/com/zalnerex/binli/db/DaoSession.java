/*
 * Gives per-session access to the two DAOs, each with its own identity cache of the chosen scope
 * type.
 */
package com.zalnerex.binli.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig shopSimpleDaoConfig;
    private final DaoConfig userDaoConfig;

    private final ShopSimpleDao shopSimpleDao;
    private final UserDao userDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from other sessions built from the
        // same master config.
        shopSimpleDaoConfig = daoConfigMap.get(ShopSimpleDao.class).clone();
        shopSimpleDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        shopSimpleDao = new ShopSimpleDao(shopSimpleDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        // Maps each entity class to its DAO, so the session's generic insert, load and delete
        // calls find the right one.
        registerDao(ShopSimple.class, shopSimpleDao);
        registerDao(User.class, userDao);
    }
    
    public void clear() {
        // This only empties the in-memory caches; rows stay, and later loads read them again from
        // the database.
        shopSimpleDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
    }

    public ShopSimpleDao getShopSimpleDao() {
        return shopSimpleDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}
