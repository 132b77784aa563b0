package com.zalnerex.binli.utils;

import com.zalnerex.binli.bean.ShopInfo;
import com.zalnerex.binli.bean.UserInfo;
import com.zalnerex.binli.db.ShopSimple;
import com.zalnerex.binli.db.ShopSimpleDao;
import com.zalnerex.binli.db.User;
import com.zalnerex.binli.db.UserDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The local copy of the signed-in user and of the user's shops. The user table holds only the
 * current user: login and profile refreshes call deleAll, then insert. Every getter reads that one
 * row and returns "" (0 for the phone right) when nobody is stored.
 */
public class GreenDaoUtils {

    /**
     * Stores the user as the one row of the user table. Call deleAll first.
     */
    public void insert(UserDao userDao, UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        User user = new User();
        user.setUserId(userInfo.getId());
        user.setUsername(userInfo.getUsername());
        user.setPhone(userInfo.getPhone());
        user.setImage_url(userInfo.getImage_url());
        user.setImage(userInfo.getImage());
        user.setNick(userInfo.getNick());
        user.setKey(userInfo.getKey());
        user.setShop(userInfo.getShop());
        user.setPermission(userInfo.getPermission());
        user.setRole(userInfo.getRole());
        user.setShop_name(userInfo.getShop_name());
        user.setReal_name(userInfo.getReal_name());
        user.setEmployee_id(userInfo.getEmployee_id());
        user.setPhone_right(userInfo.getPhone_right());
        userDao.insert(user);
    }

    public void deleAll(UserDao userDao) {
        userDao.deleteAll();
    }

    /**
     * The stored user, or null. With more than one row (insert without deleAll) the latest wins.
     */
    private User getUser(UserDao userDao) {
        List<User> users = userDao.queryBuilder().orderDesc(UserDao.Properties.Id).limit(1).list();
        return users.isEmpty() ? null : users.get(0);
    }

    private static String notNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * The role code: boss, manager, conductor, adviser, keeper, beaut or receptionist.
     */
    public String getRole(UserDao userDao) {
        User user = getUser(userDao);
        return user == null ? "" : notNull(user.getRole());
    }

    /**
     * The user's id (UserInfo "id").
     */
    public String getUserID(UserDao userDao) {
        User user = getUser(userDao);
        return user == null ? "" : notNull(user.getUserId());
    }

    public String getEmployeeId(UserDao userDao) {
        User user = getUser(userDao);
        return user == null ? "" : notNull(user.getEmployee_id());
    }

    /**
     * The id of the user's own shop.
     */
    public String getShop(UserDao userDao) {
        User user = getUser(userDao);
        return user == null ? "" : notNull(user.getShop());
    }

    public String getShopName(UserDao userDao) {
        User user = getUser(userDao);
        return user == null ? "" : notNull(user.getShop_name());
    }

    /**
     * Comma list of permissions (emp, shop, level).
     */
    public String getPermission(UserDao userDao) {
        User user = getUser(userDao);
        return user == null ? "" : notNull(user.getPermission());
    }

    public String getNick(UserDao userDao) {
        User user = getUser(userDao);
        return user == null ? "" : notNull(user.getNick());
    }

    /**
     * Whether the user may see customers' phone numbers (UserInfo "phone_right"); 0 when nobody is
     * stored.
     */
    public int getUserPhoneRight(UserDao userDao) {
        User user = getUser(userDao);
        return user == null ? 0 : user.getPhone_right();
    }

    /**
     * Adds the shops in list order. A null list adds nothing (the login reply may carry no shops).
     */
    public void insertShop(ShopSimpleDao shopSimpleDao, List<ShopInfo> shops) {
        if (shops == null) {
            return;
        }
        List<ShopSimple> rows = new ArrayList<>();
        for (ShopInfo shop : shops) {
            if (shop == null) {
                continue;
            }
            ShopSimple row = new ShopSimple();
            row.setShopId(shop.getShopId());
            row.setShopTitle(shop.getShopTitle());
            rows.add(row);
        }
        shopSimpleDao.insertInTx(rows);
    }

    public void deleAllShop(ShopSimpleDao shopSimpleDao) {
        shopSimpleDao.deleteAll();
    }

    /**
     * Every stored shop, in insertion order; empty when the user has no shop.
     */
    public List<ShopSimple> getAllShop(ShopSimpleDao shopSimpleDao) {
        return shopSimpleDao.queryBuilder().orderAsc(ShopSimpleDao.Properties.Id).list();
    }
}
