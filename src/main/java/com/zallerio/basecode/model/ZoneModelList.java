/*
 * Groups four block lists, such as the ones MainFeedParser.getBlockFeedList returns for "zone_1"
 * to "zone_4". The constructor stores the given lists as they are, including null ones, without
 * copying them.
 */
package com.zallerio.basecode.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The four block lists of the zones skin.
 */
public class ZoneModelList implements Serializable {

    private ArrayList<BlocksModel> zone1List;
    private ArrayList<BlocksModel> zone2List;
    private ArrayList<BlocksModel> zone3List;
    private ArrayList<BlocksModel> zone4List;

    public ZoneModelList(ArrayList<BlocksModel> zone1List, ArrayList<BlocksModel> zone2List, ArrayList<BlocksModel> zone3List, ArrayList<BlocksModel> zone4List) {
        this.zone1List = zone1List;
        this.zone2List = zone2List;
        this.zone3List = zone3List;
        this.zone4List = zone4List;
    }
}
