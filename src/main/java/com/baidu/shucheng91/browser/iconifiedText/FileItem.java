/*
 * Holds one file-browser entry's icon, name and path, and works out display text from the file on
 * disk each time it is asked. getDisplayName drops the extension for regular files and sets the
 * stripped flag, which callers read afterwards through isStripped, so that call must come first.
 * getSizeText gives a child count for directories and a formatted byte size for files.
 */
package com.baidu.shucheng91.browser.iconifiedText;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.baidu.shucheng91.R;
import com.baidu.shucheng91.util.file.FileCopyHelper;

import java.io.File;

public class FileItem {

    private Drawable icon = null;

    private String name = null;

    private String path;

    private int tag = -1;

    private boolean checked = false;

    /**
     * Only ever set to true; once one call sees a file it stays true, even if that call fell back
     * to the full name.
     */
    private boolean stripped = false;

    public FileItem(Drawable icon, String name, String path) {

        this.icon = icon;

        this.name = name;

        this.path = path;
        
    }

    public void setName(String aLabel) {

        name = aLabel;

    }
    
    public Drawable getIcon() {
        
        return icon;
    
    }
    
    public String getName() {
        
        return name;
        
    }
    
    public String getDisplayName() {
        
        try {
            
            if (new File(path).isFile()) {
                
                stripped = true;
                
                // Cuts at the last dot, so "a.b.txt" shows as "a.b".
                int dot = name.lastIndexOf('.');
                return name.substring(0, dot);
            
            }
            
        } catch (Exception e) {
            
            // null path or a name without an extension: fall back to the full name
        
        }
        
        return name;
        
    }

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	/**
     * @return the path
     */
    public String getPath() {

        return path;

    }

    public String getSizeText(Context context) {

        File file = new File(path);
        
        // Missing paths and a null context give an empty string rather than a size.
        if (context == null || !file.exists()) {
            
            return "";
        
        }
        
        if (file.isDirectory()) {

            int size = countChildren(file);

            return size + context.getString(R.string.string_item);
        
        } else {
        
            long length = file.length();

            return FileCopyHelper.formatSize(length);
        
        }
        
    }

    // set by getDisplayName once the item is known to be a file
    public boolean isStripped() {
        
        return stripped;
        
    }

    private int countChildren(File dir) {
        
        // listFiles returns null when the directory cannot be read, and that is counted as 0.
        File[] children = dir.listFiles();
    
        return children != null ? children.length : 0;
        
    }
    
}
