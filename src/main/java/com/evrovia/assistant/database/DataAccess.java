/*
 * Abstract storage contract for user, favorite, personal, sport, drink, message-count and
 * share-count data, plus a process-wide handle to one implementation. Every subclass constructor
 * runs the protected constructor below, which registers that object as the instance getInstance
 * returns. The most recently constructed subclass therefore wins, and getInstance returns null
 * until one has been built. Callers reach storage through getInstance rather than holding a
 * concrete subclass.
 */
package com.evrovia.assistant.database;

import com.evrovia.assistant.model.Attendance;
import com.evrovia.assistant.model.Banner;
import com.evrovia.assistant.model.MessageCount;
import com.evrovia.assistant.model.Lesson;
import com.evrovia.assistant.model.Profile;
import com.evrovia.assistant.model.Session;

import java.util.List;

public abstract class DataAccess {

    private static DataAccess instance;

    /**
     * Runs before the subclass constructor body, so the object is published through getInstance
     * before its own fields are set.
     */
    protected DataAccess() {
        instance = this;
    }

    public static DataAccess getInstance() {
        return instance;
    }

    public abstract Banner getUserInfo(String loginName);

    public abstract List getFavorites(int pageSize, int page);

    public abstract void updateUserInfo(Banner user);

    public abstract void savePersonInfo(Lesson person);

    public abstract void saveSportRecord(Session sportBean);

    public abstract void saveDrinkRecord(Attendance drinkBean);

    public abstract void saveFavorite(Profile profile);

    public abstract void saveUserInfo(Banner user);

    public abstract boolean updateFavoriteDate(String fid, String date);

    public abstract boolean updateFavoriteDates(List favorites);

    public abstract boolean deleteFavorites(List fids);

    public abstract boolean hasFavorite(String fid);

    public abstract Lesson getPersonInfo();

    public abstract MessageCount getMessageCount();

    public abstract void updateShareRecord(String dial, boolean isClean);

    public abstract List getAllFavorites();

    public abstract int getShareCount(String dial);
}
