/*
 * Builds one DAO per entity type from the configs DaoMaster registered and exposes each through a
 * getter. Each config is cloned before initIdentityScope, so this session gets its own entity
 * cache and does not share it with other sessions from the same DaoMaster. registerDao links each
 * entity class to its DAO in the base class, so generic session calls taking an entity reach the
 * matching DAO. clear empties all seven caches.
 */
package com.dordedor.jyw91.mem.business.basedata;

import com.dordedor.jyw91.mem.business.info.InfoPush;
import com.dordedor.jyw91.mem.business.info.InfoPushDao;
import com.dordedor.jyw91.mem.business.info.InfoUnread;
import com.dordedor.jyw91.mem.business.info.InfoUnreadDao;
import com.dordedor.jyw91.mem.business.login.CustomerInfoBean;
import com.dordedor.jyw91.mem.business.login.CustomerInfoBeanDao;
import com.dordedor.jyw91.mem.database.dao.SearchHistory;
import com.dordedor.jyw91.mem.database.dao.SearchHistoryDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Kept as fields so clear can reach each session-owned identity scope after construction.
     */
    private final DaoConfig proviceDaoConfig;
    private final DaoConfig cityDaoConfig;
    private final DaoConfig areaDaoConfig;
    private final DaoConfig customerInfoBeanDaoConfig;
    private final DaoConfig infoPushDaoConfig;
    private final DaoConfig infoUnreadDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;

    private final ProviceDao proviceDao;
    private final CityDao cityDao;
    private final AreaDao areaDao;
    private final CustomerInfoBeanDao customerInfoBeanDao;
    private final InfoPushDao infoPushDao;
    private final InfoUnreadDao infoUnreadDao;
    private final SearchHistoryDao searchHistoryDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a class that DaoMaster did not register, and clone then throws
        // NullPointerException, so both lists must name the same DAOs.
        proviceDaoConfig = daoConfigMap.get(ProviceDao.class).clone();
        proviceDaoConfig.initIdentityScope(type);

        cityDaoConfig = daoConfigMap.get(CityDao.class).clone();
        cityDaoConfig.initIdentityScope(type);

        areaDaoConfig = daoConfigMap.get(AreaDao.class).clone();
        areaDaoConfig.initIdentityScope(type);

        customerInfoBeanDaoConfig = daoConfigMap.get(CustomerInfoBeanDao.class).clone();
        customerInfoBeanDaoConfig.initIdentityScope(type);

        infoPushDaoConfig = daoConfigMap.get(InfoPushDao.class).clone();
        infoPushDaoConfig.initIdentityScope(type);

        infoUnreadDaoConfig = daoConfigMap.get(InfoUnreadDao.class).clone();
        infoUnreadDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every initIdentityScope call because a greenDAO DAO takes
        // its identity scope from the config in its constructor; built earlier, it would see no
        // cache.
        proviceDao = new ProviceDao(proviceDaoConfig, this);
        cityDao = new CityDao(cityDaoConfig, this);
        areaDao = new AreaDao(areaDaoConfig, this);
        customerInfoBeanDao = new CustomerInfoBeanDao(customerInfoBeanDaoConfig, this);
        infoPushDao = new InfoPushDao(infoPushDaoConfig, this);
        infoUnreadDao = new InfoUnreadDao(infoUnreadDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);

        // The base session dispatches calls such as insert(entity) by the entity's class, so an
        // unregistered class would have no DAO to reach.
        registerDao(Provice.class, proviceDao);
        registerDao(City.class, cityDao);
        registerDao(Area.class, areaDao);
        registerDao(CustomerInfoBean.class, customerInfoBeanDao);
        registerDao(InfoPush.class, infoPushDao);
        registerDao(InfoUnread.class, infoUnreadDao);
        registerDao(SearchHistory.class, searchHistoryDao);
    }

    public void clear() {
        // Objects already handed out stay usable, but later loads build new instances from the
        // database instead of returning cached ones.
        proviceDaoConfig.clearIdentityScope();
        cityDaoConfig.clearIdentityScope();
        areaDaoConfig.clearIdentityScope();
        customerInfoBeanDaoConfig.clearIdentityScope();
        infoPushDaoConfig.clearIdentityScope();
        infoUnreadDaoConfig.clearIdentityScope();
        searchHistoryDaoConfig.clearIdentityScope();
    }

    public ProviceDao getProviceDao() {
        return proviceDao;
    }

    public CityDao getCityDao() {
        return cityDao;
    }

    public AreaDao getAreaDao() {
        return areaDao;
    }

    public CustomerInfoBeanDao getCustomerInfoBeanDao() {
        return customerInfoBeanDao;
    }

    public InfoPushDao getInfoPushDao() {
        return infoPushDao;
    }

    public InfoUnreadDao getInfoUnreadDao() {
        return infoUnreadDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

}
