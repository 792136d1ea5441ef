/*
 * Builds the greenDAO session that owns the single PayBookBeanDao and gives it its own copy of the
 * DAO config and identity scope. clear() empties that scope, so later loads build new objects from
 * the rows.
 */
package com.prirator.dushuhuit.bean.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig payBookBeanDaoConfig;

    private final PayBookBeanDao payBookBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so this session's identity scope is not shared with other sessions; throws
        // NullPointerException if the map has no entry for PayBookBeanDao.
        payBookBeanDaoConfig = daoConfigMap.get(PayBookBeanDao.class).clone();
        payBookBeanDaoConfig.initIdentityScope(type);

        payBookBeanDao = new PayBookBeanDao(payBookBeanDaoConfig, this);

        registerDao(PayBookBean.class, payBookBeanDao);
    }
    
    public void clear() {
        payBookBeanDaoConfig.clearIdentityScope();
    }

    public PayBookBeanDao getPayBookBeanDao() {
        return payBookBeanDao;
    }

}
