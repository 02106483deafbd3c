package com.ta.utdid2.b.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps one preference set in two copies, app-private SharedPreferences and a file store on
 * external storage, and syncs them on construction and commit. Key "t" is reserved for the write
 * stamp.
 */
public class c
{
  private String a = "";
  private String b = "";
  private boolean c = false;
  private boolean d = false;
  private boolean e = false;
  private SharedPreferences a_4 = null;
  private b a_5 = null;
  private SharedPreferences.Editor a_6 = null;
  private b.a a_7 = null;
  private Context mContext = null;
  private d a_8 = null;
  private boolean f_2 = false;

  /**
   * With primaryInternal false the copy with the newer "t" wins; with it true the copy with the
   * smaller nonzero "t2" wins. A tie copies internal over external.
   */
  public c(Context context, String dirName, String prefName, boolean mainOnly, boolean primaryInternal)
  {
    this.c = mainOnly;
    this.f_2 = primaryInternal;
    this.a = prefName;
    this.b = dirName;
    this.mContext = context;
    long internalTime = 0L;
    long externalTime = 0L;
    if (context != null)
    {
      this.a_4 = context.getSharedPreferences(prefName, 0);
      internalTime = this.a_4.getLong(primaryInternal ? "t2" : "t", 0L);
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
    // An empty or unreadable state leaves both flags false, so only internal prefs are used.
    if (com.ta.utdid2.a.a.f.isEmpty(state))
    {
      this.e = false;
      this.d = false;
    }
    else if (state.equals("mounted"))
    {
      this.e = true;
      this.d = true;
    }
    else if (state.equals("mounted_ro"))
    {
      this.d = true;
      this.e = false;
    }
    else
    {
      this.e = false;
      this.d = false;
    }
    if ((this.d || this.e) && context != null && !com.ta.utdid2.a.a.f.isEmpty(dirName))
    {
      this.a_8 = a(dirName);
      if (this.a_8 != null)
      {
        // Compare the stamps of both copies and copy the winning side over the other one
        try
        {
          this.a_5 = this.a_8.a(prefName, 0);
          long fileTime = this.a_5.getLong("t", 0L);
          externalTime = fileTime;
          if (!primaryInternal)
          {
            if (internalTime > fileTime)
            {
              a(this.a_4, this.a_5);
              this.a_5 = this.a_8.a(prefName, 0);
            }
            else if (internalTime < fileTime)
            {
              a(this.a_5, this.a_4);
              this.a_4 = context.getSharedPreferences(prefName, 0);
            }
            else if (internalTime == fileTime)
            {
              a(this.a_4, this.a_5);
              this.a_5 = this.a_8.a(prefName, 0);
            }
          }
          else
          {
            internalTime = this.a_4.getLong("t2", 0L);
            externalTime = this.a_5.getLong("t2", 0L);

            // Zero means never stamped, so it never wins. Internal 100 vs external 200: internal
            // is older and is copied out.
            if (internalTime < externalTime && internalTime > 0L)
            {
              a(this.a_4, this.a_5);
              this.a_5 = this.a_8.a(prefName, 0);
            }
            else if (internalTime > externalTime && externalTime > 0L)
            {
              a(this.a_5, this.a_4);
              this.a_4 = context.getSharedPreferences(prefName, 0);
            }
            else if (internalTime == 0L && externalTime > 0L)
            {
              a(this.a_5, this.a_4);
              this.a_4 = context.getSharedPreferences(prefName, 0);
            }
            else if (externalTime == 0L && internalTime > 0L)
            {
              a(this.a_4, this.a_5);
              this.a_5 = this.a_8.a(prefName, 0);
            }
            else if (internalTime == externalTime)
            {
              a(this.a_4, this.a_5);
              this.a_5 = this.a_8.a(prefName, 0);
            }
          }
        }
        catch (Exception ex)
        {
        }
      }
    }

    // Stamps "t2" once when the copies disagree or neither has one. With primaryInternal true only
    // the first run, both zero, stamps, so the first-seen time stays fixed.
    if ((internalTime != externalTime) || ((internalTime == 0L) && (externalTime == 0L)))
    {
      long now = System.currentTimeMillis();
      if (!this.f_2 || (this.f_2 && internalTime == 0L && externalTime == 0L))
      {
        if (this.a_4 != null)
        {
          SharedPreferences.Editor editor = this.a_4.edit();
          editor.putLong("t2", now);
          editor.commit();
        }
        try
        {
          if (this.a_5 != null)
          {
            b.a fileEditor = this.a_5.a();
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
   * Also caches the store in a_8, which commit reuses to reopen the external file.
   */
  private d a(String dirName)
  {
    File dir = a_4(dirName);
    if (dir != null)
    {
      this.a_8 = new d(dir.getAbsolutePath());
      return this.a_8;
    }
    return null;
  }

  /**
   * Path is storage root + separator + dir, created if absent. Returns null only when the root is
   * null; a failed mkdirs still returns the File.
   */
  private File a_4(String dir)
  {
    File storageRoot = Environment.getExternalStorageDirectory();
    File result = null;
    if (storageRoot != null)
    {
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
   * Replaces the file store's whole content with the prefs: b() clears first, so keys absent from
   * prefs vanish. Only String, Integer, Long, Float and Boolean are copied; string sets are
   * dropped.
   */
  private void a(SharedPreferences prefs, b file)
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
   * Mirror of the above in the other direction; clear() then puts, all in one commit.
   */
  private void a(b file, SharedPreferences prefs)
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
   * If the external store reports a_4() false, pending edits are committed first.
   */
  private boolean b()
  {
    boolean bool = false;
    if (this.a_5 != null)
    {
      bool = this.a_5.a_4();
      if (!bool)
        commit();
    }
    return bool;
  }

  /**
   * Editors are opened lazily and kept until commit; the external one only when storage is
   * writable ("mounted").
   */
  private void b_4()
  {
    if ((this.a_6 == null) && (this.a_4 != null))
      this.a_6 = this.a_4.edit();
    if ((this.e) && (this.a_7 == null) && (this.a_5 != null))
      this.a_7 = this.a_5.a();
    b();
  }

  public void putString(String key, String value)
  {
    // Empty keys and "t" are ignored so callers cannot overwrite the write stamp.
    if ((com.ta.utdid2.a.a.f.isEmpty(key)) || (key.equals("t")))
      return;
    b_4();
    if (this.a_6 != null)
      this.a_6.putString(key, value);
    if (this.a_7 != null)
      this.a_7.a(key, value);
  }

  public void remove(String key)
  {
    if ((com.ta.utdid2.a.a.f.isEmpty(key)) || (key.equals("t")))
      return;
    b_4();
    if (this.a_6 != null)
      this.a_6.remove(key);
    if (this.a_7 != null)
      this.a_7.a(key);
  }

  /**
   * Returns false if either commit fails. Only when primaryInternal is false does each commit
   * refresh "t", which drives the newer-wins rule.
   */
  public boolean commit()
  {
    boolean bool = true;
    long now = System.currentTimeMillis();
    if (this.a_6 != null)
    {
      if ((!this.f_2) && (this.a_4 != null))
        this.a_6.putLong("t", now);
      if (!this.a_6.commit())
        bool = false;
    }
    if ((this.a_4 != null) && (this.mContext != null))
      this.a_4 = this.mContext.getSharedPreferences(this.a, 0);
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
        // External storage appeared after construction: open it, sync in the configured direction,
        // and start an editor for later writes.
        if (this.a_5 == null)
        {
          d dirStore = a(this.b);
          if (dirStore != null)
          {
            this.a_5 = dirStore.a(this.a, 0);
            long fileStamp = this.a_5.getLong("t2", 0L);
            long prefStamp = this.a_4 == null ? 0L : this.a_4.getLong("t2", 0L);
            // As in the constructor, the external copy wins only with the smaller nonzero "t2"
            if (!this.f_2 || fileStamp == 0L || (prefStamp > 0L && prefStamp <= fileStamp))
              a(this.a_4, this.a_5);
            else
              a(this.a_5, this.a_4);
            this.a_7 = this.a_5.a();
          }
        }
        else if (this.a_7 != null && !this.a_7.commit())
        {
          bool = false;
        }
      }
      // Reopen the file store so later reads see what was just written.
      if ((state.equals("mounted")) || ((state.equals("mounted_ro")) && (this.a_5 != null)))
      {
        try
        {
          if (this.a_8 != null)
            this.a_5 = this.a_8.a(this.a, 0);
        }
        catch (Exception ex)
        {
        }
      }
    }
    return bool;
  }

  /**
   * Internal value wins unless empty; external is the fallback, and "" means missing everywhere.
   */
  public String getString(String key)
  {
    b();
    String str;
    if (this.a_4 != null)
    {
      str = this.a_4.getString(key, "");
      if (!com.ta.utdid2.a.a.f.isEmpty(str))
        return str;
    }
    if (this.a_5 != null)
      str = this.a_5.getString(key, "");
    else
      str = "";
    return str;
  }
}
