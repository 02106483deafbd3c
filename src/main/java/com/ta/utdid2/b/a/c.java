/*
 * Keeps one preference set in two places: the app's private SharedPreferences and a copy in a
 * directory on external storage, reached through d and b. The constructor works out whether
 * external storage can be read or written and opens the external copy. It then uses timestamp keys
 * to decide which side is copied over the other: with primaryInternal false the larger "t" wins,
 * and with it true the rules on "t2" apply. putString and remove stage a change in both editors,
 * and commit writes it out. getString reads the internal side first and falls back to the external
 * one.
 */
package com.ta.utdid2.b.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

public class c
{
  private String prefName = "";
  private String dirName = "";
  private boolean mainOnly = false;
  private boolean externalReadable = false;
  private boolean externalWritable = false;
  /**
   * The private SharedPreferences for prefName; stays null when the object is built without a
   * Context.
   */
  private SharedPreferences internalPrefs = null;
  private b externalPrefs = null;
  private SharedPreferences.Editor internalEditor = null;
  /**
   * Opened lazily by openEditors, and only while externalWritable is true.
   */
  private b.a externalEditor = null;
  private Context mContext = null;
  private d externalStore = null;
  /**
   * Selects the timestamp rules: false syncs by "t" and stamps "t" on each commit, true syncs by
   * "t2" alone.
   */
  private boolean primaryInternal = false;

  public c(Context context, String dirName, String prefName, boolean mainOnly, boolean primaryInternal)
  {
    this.mainOnly = mainOnly;
    this.primaryInternal = primaryInternal;
    this.prefName = prefName;
    this.dirName = dirName;
    this.mContext = context;
    long internalTime = 0L;
    long externalTime = 0L;
    if (context != null)
    {
      this.internalPrefs = context.getSharedPreferences(prefName, 0);
      // With primaryInternal true, this value is read again from "t2" once the external copy is
      // open.
      internalTime = this.internalPrefs.getLong(primaryInternal ? "t2" : "t", 0L);
    }
    String state = null;
    try
    {
      state = Environment.getExternalStorageState();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    // "mounted" allows reads and writes, "mounted_ro" allows reads only, and an empty or any other
    // state allows neither.
    if (com.ta.utdid2.a.a.f.isEmpty(state))
    {
      this.externalWritable = false;
      this.externalReadable = false;
    }
    else if (state.equals("mounted"))
    {
      this.externalWritable = true;
      this.externalReadable = true;
    }
    else if (state.equals("mounted_ro"))
    {
      this.externalReadable = true;
      this.externalWritable = false;
    }
    else
    {
      this.externalWritable = false;
      this.externalReadable = false;
    }
    // The external copy is opened only with a Context and a non-empty directory name; otherwise
    // externalTime stays 0.
    if ((this.externalReadable || this.externalWritable) && context != null && !com.ta.utdid2.a.a.f.isEmpty(dirName))
    {
      this.externalStore = openExternalStore(dirName);
      if (this.externalStore != null)
      {
        // Compare the stamps of both copies and copy the winning side over the other one
        try
        {
          this.externalPrefs = this.externalStore.a(prefName, 0);
          long fileTime = this.externalPrefs.getLong("t", 0L);
          externalTime = fileTime;
          // The larger "t" wins, and on a tie the internal side is written out; for example,
          // internal 200 and file 150 copies the internal prefs to the file, while internal 100
          // and file 150 copies the file into the internal prefs. After each copy the target is
          // fetched again.
          if (!primaryInternal)
          {
            if (internalTime > fileTime)
            {
              copyPrefsToFile(this.internalPrefs, this.externalPrefs);
              this.externalPrefs = this.externalStore.a(prefName, 0);
            }
            else if (internalTime < fileTime)
            {
              copyFileToPrefs(this.externalPrefs, this.internalPrefs);
              this.internalPrefs = context.getSharedPreferences(prefName, 0);
            }
            else if (internalTime == fileTime)
            {
              copyPrefsToFile(this.internalPrefs, this.externalPrefs);
              this.externalPrefs = this.externalStore.a(prefName, 0);
            }
          }
          else
          {
            // The smaller nonzero "t2" wins, a zero stamp loses to a nonzero one, and equal stamps
            // copy internal to the file; for example, internal 100 and file 300 copies internal
            // out, while internal 0 and file 300 copies the file in.
            internalTime = this.internalPrefs.getLong("t2", 0L);
            externalTime = this.externalPrefs.getLong("t2", 0L);

            if (internalTime < externalTime && internalTime > 0L)
            {
              copyPrefsToFile(this.internalPrefs, this.externalPrefs);
              this.externalPrefs = this.externalStore.a(prefName, 0);
            }
            else if (internalTime > externalTime && externalTime > 0L)
            {
              copyFileToPrefs(this.externalPrefs, this.internalPrefs);
              this.internalPrefs = context.getSharedPreferences(prefName, 0);
            }
            else if (internalTime == 0L && externalTime > 0L)
            {
              copyFileToPrefs(this.externalPrefs, this.internalPrefs);
              this.internalPrefs = context.getSharedPreferences(prefName, 0);
            }
            else if (externalTime == 0L && internalTime > 0L)
            {
              copyPrefsToFile(this.internalPrefs, this.externalPrefs);
              this.externalPrefs = this.externalStore.a(prefName, 0);
            }
            else if (internalTime == externalTime)
            {
              copyPrefsToFile(this.internalPrefs, this.externalPrefs);
              this.externalPrefs = this.externalStore.a(prefName, 0);
            }
          }
        }
        catch (Exception ex)
        {
        }
      }
    }

    // Writes the current time as "t2" on both sides when the stamps differ or both are zero, but
    // with primaryInternal true only when both are zero. For example, primaryInternal false with
    // "t" 200 and 150 stamps both sides after the copy, while primaryInternal true with "t2" 100
    // and 300 stamps nothing.
    if ((internalTime != externalTime) || ((internalTime == 0L) && (externalTime == 0L)))
    {
      long now = System.currentTimeMillis();
      if (!this.primaryInternal || (this.primaryInternal && internalTime == 0L && externalTime == 0L))
      {
        if (this.internalPrefs != null)
        {
          SharedPreferences.Editor editor = this.internalPrefs.edit();
          editor.putLong("t2", now);
          editor.commit();
        }
        try
        {
          if (this.externalPrefs != null)
          {
            b.a fileEditor = this.externalPrefs.a();
            fileEditor.a("t2", now);
            fileEditor.commit();
          }
        }
        catch (Exception ex)
        {
        }
      }
    }
  }

  /**
   * Also caches the store in externalStore, which commit reuses to reopen the external file.
   */
  private d openExternalStore(String dirName)
  {
    File dir = externalDir(dirName);
    if (dir != null)
    {
      this.externalStore = new d(dir.getAbsolutePath());
      return this.externalStore;
    }
    return null;
  }

  private File externalDir(String dir)
  {
    File storageRoot = Environment.getExternalStorageDirectory();
    File result = null;
    if (storageRoot != null)
    {
      // The path is the storage root, a separator and dir; missing directories are created. The
      // File is returned whether or not mkdirs succeeds, and the result is null only when the
      // storage root is null.
      result = new File(String.format("%s%s%s", new Object[] {storageRoot.getAbsolutePath(), File.separator, dir }));
      if (result != null)
      {
        if (!result.exists())
        {
          result.mkdirs();
        }
      }
    }
      
    return result;
  }

  /**
   * Copies each String, Integer, Long, Float and Boolean entry into the file and commits; entries
   * of any other type, such as string sets, are skipped. Does nothing when either side or the
   * editor is null.
   */
  private void copyPrefsToFile(SharedPreferences prefs, b file)
  {
    if (prefs == null || file == null)
        return;

    b.a editor = file.a();
    if (editor == null)
        return;

    editor.b();
    Map all = prefs.getAll();

    Iterator iterator = all.entrySet().iterator();
    while (iterator.hasNext())
    {
        Map.Entry entry = (Map.Entry)iterator.next();
        String key = (String)entry.getKey();
        Object value = entry.getValue();
        if ((value instanceof String))
            editor.a(key, (String)value);
        else if ((value instanceof Integer))
            editor.a(key, ((Integer)value).intValue());
        else if ((value instanceof Long))
            editor.a(key, ((Long)value).longValue());
        else if ((value instanceof Float))
            editor.a(key, ((Float)value).floatValue());
        else if ((value instanceof Boolean))
            editor.a(key, ((Boolean)value).booleanValue());
    }
    editor.commit();
  }

  /**
   * Clears prefs first, so keys missing from the file are dropped, then copies the same five value
   * types and commits.
   */
  private void copyFileToPrefs(b file, SharedPreferences prefs)
  {
    if (file == null || prefs == null)
      return;
    
    SharedPreferences.Editor editor = prefs.edit();
    if (editor == null)
      return;
    
    editor.clear();
    Map all = file.getAll();

    Iterator iterator = all.entrySet().iterator();

    while (iterator.hasNext())
    {
      Map.Entry entry = (Map.Entry)iterator.next();
      String key = (String)entry.getKey();
      Object value = entry.getValue();
      
      if ((value instanceof String))
        editor.putString(key, (String)value);
      else if ((value instanceof Integer))
        editor.putInt(key, ((Integer)value).intValue());
      else if ((value instanceof Long))
        editor.putLong(key, ((Long)value).longValue());
      else if ((value instanceof Float))
        editor.putFloat(key, ((Float)value).floatValue());
      else if ((value instanceof Boolean))
        editor.putBoolean(key, ((Boolean)value).booleanValue());
    }
    editor.commit();
  }

  /**
   * Returns the external copy's a_4 result, or false when there is no external copy; a false
   * result from a_4 triggers commit, which writes any staged edits.
   */
  private boolean checkExternalFile()
  {
    boolean bool = false;
    if (this.externalPrefs != null)
    {
      bool = this.externalPrefs.a_4();
      if (!bool)
        commit();
    }
    return bool;
  }

  /**
   * Each editor is created once and then reused; the external one only when storage was writable
   * at construction, so a read-only copy never receives edits.
   */
  private void openEditors()
  {
    if ((this.internalEditor == null) && (this.internalPrefs != null))
      this.internalEditor = this.internalPrefs.edit();
    if ((this.externalWritable) && (this.externalEditor == null) && (this.externalPrefs != null))
      this.externalEditor = this.externalPrefs.a();
    checkExternalFile();
  }

  /**
   * Empty keys and "t" are ignored because commit maintains "t" as the timestamp; the value is
   * only staged until commit.
   */
  public void putString(String key, String value)
  {
    if ((com.ta.utdid2.a.a.f.isEmpty(key)) || (key.equals("t")))
      return;
    openEditors();
    if (this.internalEditor != null)
      this.internalEditor.putString(key, value);
    if (this.externalEditor != null)
      this.externalEditor.a(key, value);
  }

  public void remove(String key)
  {
    if ((com.ta.utdid2.a.a.f.isEmpty(key)) || (key.equals("t")))
      return;
    openEditors();
    if (this.internalEditor != null)
      this.internalEditor.remove(key);
    if (this.externalEditor != null)
      this.externalEditor.a(key);
  }

  /**
   * Stamps "t" unless primaryInternal is set, then commits the internal editor and handles
   * external storage. Returns false if either commit fails.
   */
  public boolean commit()
  {
    boolean bool = true;
    long now = System.currentTimeMillis();
    if (this.internalEditor != null)
    {
      if ((!this.primaryInternal) && (this.internalPrefs != null))
        this.internalEditor.putLong("t", now);
      if (!this.internalEditor.commit())
        bool = false;
    }
    if ((this.internalPrefs != null) && (this.mContext != null))
      this.internalPrefs = this.mContext.getSharedPreferences(this.prefName, 0);
    String state = null;
    try
    {
      state = Environment.getExternalStorageState();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    if (!com.ta.utdid2.a.a.f.isEmpty(state))
    {
      if (state.equals("mounted"))
      {
        if (this.externalPrefs == null)
        {
          // When no external copy was opened before, the first commit with storage mounted opens
          // it here and reconciles it by "t2" before attaching an editor.
          d dirStore = openExternalStore(this.dirName);
          if (dirStore != null)
          {
            this.externalPrefs = dirStore.a(this.prefName, 0);
            long fileStamp = this.externalPrefs.getLong("t2", 0L);
            long prefStamp = this.internalPrefs == null ? 0L : this.internalPrefs.getLong("t2", 0L);
            // As in the constructor, the external copy wins only with the smaller nonzero "t2"
            if (!this.primaryInternal || fileStamp == 0L || (prefStamp > 0L && prefStamp <= fileStamp))
              copyPrefsToFile(this.internalPrefs, this.externalPrefs);
            else
              copyFileToPrefs(this.externalPrefs, this.internalPrefs);
            // Edits staged before this point went to the internal side only, and reach the file
            // through copyPrefsToFile when that branch runs.
            this.externalEditor = this.externalPrefs.a();
          }
        }
        else if (this.externalEditor != null && !this.externalEditor.commit())
        {
          bool = false;
        }
      }
      // The external handle is fetched again from externalStore when storage is mounted, or when
      // it is read-only and a copy is already open; exceptions are ignored.
      if ((state.equals("mounted")) || ((state.equals("mounted_ro")) && (this.externalPrefs != null)))
      {
        try
        {
          if (this.externalStore != null)
            this.externalPrefs = this.externalStore.a(this.prefName, 0);
        }
        catch (Exception ex)
        {
        }
      }
    }
    return bool;
  }

  /**
   * Runs checkExternalFile first, which may commit staged edits. An empty internal value counts as
   * missing, so the external value is used; when neither side holds the key the result is the
   * empty string.
   */
  public String getString(String key)
  {
    checkExternalFile();
    String str;
    if (this.internalPrefs != null)
    {
      str = this.internalPrefs.getString(key, "");
      if (!com.ta.utdid2.a.a.f.isEmpty(str))
        return str;
    }
    if (this.externalPrefs != null)
      str = this.externalPrefs.getString(key, "");
    else
      str = "";
    return str;
  }
}
