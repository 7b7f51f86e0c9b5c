/*
 * Decodes a nested list of frames, each holding its own list of tabs, from a NetReader and stores
 * it in frameList for subclasses of this byte-backed data type. parseFrameListData reads a frame
 * count, then for each frame a name and a tab count, then for each tab a title, an integer id and
 * a link, in that exact order. toString prints the frames after the parent's text.
 */
package com.baidu.netprotocol;

import com.baidu.netprotocol.netreader.NetReader;

import java.util.ArrayList;

public abstract class AbstractNdFrameData extends SuperByteNdData{

	private static final long serialVersionUID = 1L;
	public ArrayList<FrameEntity> frameList;

	public AbstractNdFrameData(byte[] data) {
		super(data);
	}

	
	/**
	 * Leaves frameList untouched when reader is null or the count is zero or negative, so callers
	 * must treat null as no frames. Every frame and tab sits inside its own recordBegin/recordEnd
	 * pair, so keep the pairs balanced when adding fields.
	 */
	protected void parseFrameListData(NetReader reader) {
		if(reader != null) {
			int frameListLenght = reader.readInt();
			if(frameListLenght > 0) {
				frameList = new ArrayList<FrameEntity>();
				for(int i = 0; i < frameListLenght; i++) {
					reader.recordBegin();
					FrameEntity frame = new FrameEntity();
					frameList.add(frame);
					frame.frameName = reader.readString();
					int frameTabListLenght = reader.readInt();
					// A frame with no tabs keeps a null frameTabList, and FrameEntity.isEmpty
					// treats that the same as an empty list.
					if(frameTabListLenght > 0) {
						frame.frameTabList = new ArrayList<FrameTabEntity>();
						for (int j = 0; j < frameTabListLenght; j++) {
							reader.recordBegin();
							FrameTabEntity frameTabEntity = new FrameTabEntity();
							frameTabEntity.title = reader.readString();
							frameTabEntity.tabId = reader.readInt();
							frameTabEntity.href = reader.readString();
							frame.frameTabList.add(frameTabEntity);
							reader.recordEnd();
						}
					}
					reader.recordEnd();
				}
			}
		}
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder(super.toString());
		if(frameList != null) {
			int frameListLenght = frameList.size();
			for(int i = 0; i < frameListLenght; i++) {
				FrameEntity frame = frameList.get(i);
				if(frame != null) {
					builder.append(frame.toString());
				}
				// The separator goes only between frames, so three frames give two separator
				// lines.
				if(i < frameListLenght - 1) {
					builder.append("--------\n");
				}
			}
		}
		return builder.toString();
	}
	

	public static class FrameEntity implements java.io.Serializable {
		private static final long serialVersionUID = 1L;
		public String frameName;
		public ArrayList<FrameTabEntity> frameTabList;

		public boolean isEmpty() {
			return frameTabList == null || frameTabList.isEmpty();
		}

		@Override
		public String toString() {
			return "frameName: " + frameName + ", frameTabList: " + frameTabList + "\n";
		}
	}

	public static class FrameTabEntity implements java.io.Serializable {
		private static final long serialVersionUID = 1L;
		public String title;
		public int tabId;
		public String href;

		@Override
		public String toString() {
			return "title: " + title + ", tabId: " + tabId + ", href: " + href;
		}
	}

}
