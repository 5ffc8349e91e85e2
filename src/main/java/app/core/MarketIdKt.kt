package app.core

import android.content.Context

/**
 * 市场Id
 */
fun Context.getMarketId2(): String = ChannelHelper.getChannel(this)
