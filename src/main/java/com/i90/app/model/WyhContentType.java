/*
 * Content kinds, grouped by the inline notes into content entries and user jobs; names that match
 * nothing deserialize to unknow.
 */
package com.i90.app.model;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@JsonDeserialize(using=WyhContentTypeDeserializer.class)
public enum WyhContentType {
	unknow,
	//下面的是wyh.user.wyhContents
	web,
	activity,
	text,	
	video,
	videoCollection,
	workUnion,
	liveroom,
	liveHerald,
	userHomePage,
	businessProject,
	
	//下面的是wyh.user.userjobs
	wyhJob; 
}
