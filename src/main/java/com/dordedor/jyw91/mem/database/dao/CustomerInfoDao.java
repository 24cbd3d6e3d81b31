/*
 * Static facade over the customer table: each call fetches the generated DAO from the
 * application's session and runs one insert, delete, update or query on it.
 */
package com.dordedor.jyw91.mem.database.dao;

import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.login.CustomerInfoBean;
import com.dordedor.jyw91.mem.business.login.CustomerInfoBeanDao;

import java.util.List;

public class CustomerInfoDao {


    private static CustomerInfoBeanDao getCustomerDao() {
        return ElvoRaApplication.getInstance().getDaoSession().getCustomerInfoBeanDao();
    }

    /**
     * 添加数据
     */
    public static void insertCustomerInfo(CustomerInfoBean customerInfoBean) {
        getCustomerDao().insert(customerInfoBean);
    }

    /**
     * 删除数据
     */
    public static void deleteCustomerInfo(Long id) {
        // Deletes by primary key, which is a different column from the UserId that
        // queryCustomerInfo matches on.
        getCustomerDao().deleteByKey(id);
    }

    /**
     * 更新数据
     */
    public static void updateCustomerInfo(CustomerInfoBean customerInfoBean) {
        getCustomerDao().update(customerInfoBean);
    }

    /**
     * 查询用户信息
     */
    public static CustomerInfoBean queryCustomerInfo(Long condition) {
        // unique() returns null when no row has this UserId and throws if several rows share it.
        return getCustomerDao().queryBuilder().where(CustomerInfoBeanDao.Properties.UserId.eq(condition)).unique();
    }

    /**
     * 获取数据库中所有的用户信息
     */
    public static List<CustomerInfoBean> queryAll() {
        return getCustomerDao().loadAll();
    }
}
