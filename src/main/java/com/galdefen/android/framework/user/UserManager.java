/*
 * Holds the current user in memory, backed by a UserDao, and announces changes through LiveData
 * and registered listeners. Each change writes to storage first, then swaps the in-memory user,
 * then publishes. Login and logout also update the login-state streams and call the listeners,
 * while profile and VIP updates refresh only userLiveData. The constructor reads storage once and
 * falls back to GUEST, so getUser has a user from the start.
 */
package com.galdefen.android.framework.user;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.galdefen.android.framework.util.AppExecutors;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;

/** The session: who is signed in (GUEST when nobody is), kept by the UserDao and told to observers. */
public class UserManager {
    public enum LoginType { SHAN_YAN, PASSWORD, VERIFY_CODE }

    public enum LogOutReason { OTHER_DEVICE_LOGIN, BY_USER }

    public interface LoginListener {
        void onUserLogin(LoginType loginType, User user);

        void onUserLogout(LogOutReason logOutReason, User user);
    }

    /** Java callers reach getInstance through UserManager.Companion as well. */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public UserManager getInstance(Context context) {
            return UserManager.getInstance(context);
        }
    }

    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * built manager.
     */
    private static volatile UserManager instance;

    private final UserDao userDao;
    /**
     * Copy-on-write, so a listener may register another during a callback; each loop sees the list
     * as it was when the loop began.
     */
    private final List<LoginListener> listeners = new CopyOnWriteArrayList<>();
    private final MutableLiveData<User> userLiveData = new MutableLiveData<>();
    private final MutableLiveData<Pair<Boolean, User>> loginStateLiveData = new MutableLiveData<>();
    private final MutableLiveData<User> loginUserLiveData = new MutableLiveData<>();
    private volatile User user;

    public static UserManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) instance = new UserManager(new UserDaoImpl(context.getApplicationContext()));
            }
        }
        return instance;
    }

    /**
     * Takes the store as a parameter; getInstance passes a UserDaoImpl built on the application
     * context.
     */
    UserManager(UserDao userDao) {
        this.userDao = userDao;
        User stored = userDao.getUser();
        user = stored == null ? User.GUEST : stored;
        publish(userLiveData, user);
        publish(loginUserLiveData, user);
        publish(loginStateLiveData, new Pair<>(user.isLogin(), user));
    }

    public User getUser() {
        return user;
    }

    public int getUserId() {
        return user.getId();
    }

    public boolean isLogin() {
        return user.isLogin();
    }

    public void login(LoginType type, User newUser) {
        newUser.setLoginTime(System.currentTimeMillis());
        userDao.updateUser(newUser);
        user = newUser;
        publish(userLiveData, newUser);
        publish(loginUserLiveData, newUser);
        publish(loginStateLiveData, new Pair<>(true, newUser));
        for (LoginListener listener : listeners) listener.onUserLogin(type, newUser);
    }

    public void loginOut(LogOutReason reason) {
        // The previous user is kept so logout listeners learn who left, while the streams already
        // show GUEST.
        User old = user;
        userDao.deleteUser();
        user = User.GUEST;
        publish(userLiveData, User.GUEST);
        publish(loginUserLiveData, User.GUEST);
        publish(loginStateLiveData, new Pair<>(false, User.GUEST));
        for (LoginListener listener : listeners) listener.onUserLogout(reason, old);
    }

    /** Stores a changed profile of the signed-in user; the login time stays. */
    public void updateUser(User newUser) {
        // A new User object starts with login time 0, so the current login time is copied onto it.
        newUser.setLoginTime(user.getLoginTime());
        userDao.updateUser(newUser);
        user = newUser;
        publish(userLiveData, newUser);
    }

    public void updateVip(Vip vip) {
        userDao.updateVip(vip);
        User updated = UserManagerKt.withVip(user, vip);
        user = updated;
        publish(userLiveData, updated);
    }

    public void addLoginListener(LoginListener listener) {
        listeners.add(listener);
    }

    public LiveData<User> getUserLiveData() {
        return userLiveData;
    }

    public LiveData<Pair<Boolean, User>> getLoginStateLiveData() {
        return loginStateLiveData;
    }

    /**
     * The user at each log-in and log-out. With onlyChanges the observer is not handed the state it
     * finds when it starts observing, only the changes after it.
     */
    public LiveData<User> getLoginUserLiveData(boolean onlyChanges) {
        if (!onlyChanges) return loginUserLiveData;
        MediatorLiveData<User> changes = new MediatorLiveData<>();
        // Captured when this method is called. If loginUserLiveData already holds a user, adding
        // it as a source replays that value once the mediator becomes active, and this flag drops
        // that replay. If there is no value yet, nothing is replayed and the first change passes
        // through.
        boolean[] skip = {loginUserLiveData.getValue() != null};
        changes.addSource(loginUserLiveData, value -> {
            if (skip[0]) skip[0] = false;
            else changes.setValue(value);
        });
        return changes;
    }

    /**
     * setValue dispatches at once on the main thread. From other threads, postValue hands the
     * value over later, and several posts made before it runs collapse into the last one. So right
     * after a background change, getValue can still show the old user.
     */
    private static <T> void publish(MutableLiveData<T> liveData, T value) {
        if (AppExecutors.isMainThread()) liveData.setValue(value);
        else liveData.postValue(value);
    }
}
