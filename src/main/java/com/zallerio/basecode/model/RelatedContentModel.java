package com.zallerio.basecode.model;

/**
 * An asset linked from another asset.
 */
public class RelatedContentModel {
}
