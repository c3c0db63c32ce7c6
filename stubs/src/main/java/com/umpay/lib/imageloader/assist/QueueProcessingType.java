// Stand-in for the repackaged Universal Image Loader's task order (com.umpay.lib.imageloader):
// each value names the served com.nostra13.universalimageloader 1.9.5 one.
package com.umpay.lib.imageloader.assist;

public enum QueueProcessingType {
	FIFO(com.nostra13.universalimageloader.core.assist.QueueProcessingType.FIFO);

	public final com.nostra13.universalimageloader.core.assist.QueueProcessingType type;

	QueueProcessingType(com.nostra13.universalimageloader.core.assist.QueueProcessingType type) {
		this.type = type;
	}
}
