package com.galdefen.writing.home

/** The payload of HomeApi.getTabPageRecommend, which nothing reads. */
class TabPageRecommend
