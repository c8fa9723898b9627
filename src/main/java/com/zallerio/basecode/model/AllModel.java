/*
 * Groups the parsed pieces one screen hands to another. Every field is set only in the constructor
 * and read back through getters, with no setters. Lists are kept as given, so changes made to them
 * elsewhere show through here. The class itself does not implement Serializable.
 */
package com.zallerio.basecode.model;

import java.util.ArrayList;

/**
 * Everything the splash screen parsed, handed on to the home screen.
 */
public class AllModel {

    private SetUpModel setUpModel;
    private NewAssetModel notificationAssetModel;
    private NewBreakingNewsModel newBreakingNewsModel;
    private NewPinedContentModel newPinedContentModel;
    private ArrayList<MoreLinksModel> moreLinksModelList;
    /**
     * Same element type as moreLinksModelList but a separate list.
     */
    private ArrayList<MoreLinksModel> topicsModelList;
    private ArrayList<TopicModal> notificationTopicList;
    private WeatherDataModel weatherDataModel;
    private AlertBannerModel alertBannerModel;

    /**
     * Arguments are stored without null checks, so a getter returns null for any piece the caller
     * passed as null.
     */
    public AllModel(SetUpModel setUpModel, NewAssetModel notificationAssetModel, NewBreakingNewsModel newBreakingNewsModel, NewPinedContentModel newPinedContentModel, ArrayList<MoreLinksModel> moreLinksModelList, ArrayList<MoreLinksModel> topicsModelList, ArrayList<TopicModal> notificationTopicList, WeatherDataModel weatherDataModel, AlertBannerModel alertBannerModel, String appLinkData) {
        this.setUpModel = setUpModel;
        this.notificationAssetModel = notificationAssetModel;
        this.newBreakingNewsModel = newBreakingNewsModel;
        this.newPinedContentModel = newPinedContentModel;
        this.moreLinksModelList = moreLinksModelList;
        this.topicsModelList = topicsModelList;
        this.notificationTopicList = notificationTopicList;
        this.weatherDataModel = weatherDataModel;
        this.alertBannerModel = alertBannerModel;
    }

    public SetUpModel getSetUpModel() {
        return setUpModel;
    }

    public NewAssetModel getNotificationAssetModel() {
        return notificationAssetModel;
    }

    public NewBreakingNewsModel getNewBreakingNewsModel() {
        return newBreakingNewsModel;
    }

    public NewPinedContentModel getNewPinedContentModel() {
        return newPinedContentModel;
    }

    public ArrayList<MoreLinksModel> getMoreLinksModelList() {
        return moreLinksModelList;
    }

    public ArrayList<MoreLinksModel> getTopicsModelList() {
        return topicsModelList;
    }

    public ArrayList<TopicModal> getNotificationTopicList() {
        return notificationTopicList;
    }

    public WeatherDataModel getWeatherDataModel() {
        return weatherDataModel;
    }

    public AlertBannerModel getAlertBannerModel() {
        return alertBannerModel;
    }
}
