/*
 * Runs one of two background jobs on an AsyncTask, chosen by mode: clearing the app's internal and
 * external cache directories for SettingActivity, or recording the player's current video id
 * through DatabaseHelper. For the cache job, onPreExecute shows the activity's progress dialog,
 * doInBackground deletes on the worker thread, and onPostExecute dismisses the dialog, shows a
 * toast and resets the size label. The target must therefore be a SettingActivity whenever mode is
 * 0, and a VideoPlayerActivity otherwise.
 */
package app.listeners;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

import lantevik.allinone.video.R;
import lantevik.allinone.video.activity.SettingActivity;
import lantevik.allinone.video.activity.VideoPlayerActivity;

import database.DatabaseHelper;
import utils.FileUtils;

// mode 0 clears the cache directories; any other mode saves the current video of the player
public final class CacheClearTask extends AsyncTask {
    private final int mode;
    private final Object target;

    public CacheClearTask(Object instance, int i) {
        this.mode = i;
        this.target = instance;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (this.mode) {
            case 0: {
                String[] paramss = (String[]) params;
                                try {
                    // Each delete step has its own catch, so a failure on the internal cache still
                    // lets the external cache be tried.
                    File dir = ((SettingActivity) target).getCacheDir();
                    if (dir != null) {
                        try {
                            if (dir.isDirectory()) {
                                // Contents go first, since File.delete only removes an empty
                                // directory and the later delete of dir itself depends on this
                                // step.
                                FileUtils.deleteDir(dir);
                            }
                        } catch (Exception e) {
                        }
                        try {
                            dir.delete();
                        } catch (Exception e2) {
                        }
                    }
                    File dir2 = ((SettingActivity) target).getExternalCacheDir();
                    // With no external cache directory the job ends here, after the internal cache
                    // has already been handled.
                    if (dir2 == null) {
                        return null;
                    }
                    try {
                        if (dir2.isDirectory()) {
                            FileUtils.deleteDir(dir2);
                        }
                    } catch (Exception e1) {
                    }
                    try {
                        dir2.delete();
                    } catch (Exception e4) {
                    }
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
                // The result is null in both modes, so onPostExecute never depends on a value from
                // here.
                return null;
            }
            default: {
                String[] paramss = (String[]) params;
                VideoPlayerActivity activity = (VideoPlayerActivity) target;
                try {
                    // With no current video nothing is saved, and any exception from the database
                    // is printed and swallowed.
                    if (activity.currentVideo != null) {
                        new DatabaseHelper(activity).save(activity.currentVideo.id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (this.mode) {
            case 0: {
                String str = (String) result;
                                ((SettingActivity) this.target).progressDialog.dismiss();
                SettingActivity activity = (SettingActivity) this.target;
                Toast.makeText(activity, activity.getString(R.string.cache_cleared), Toast.LENGTH_SHORT).show();
                // The label is set to "0 MB" directly rather than by measuring the directories
                // again.
                activity.cacheSizeText.setText("0 MB");
                super.onPostExecute(str);
                return;
            }
            default:
                super.onPostExecute((String) result);
                return;
        }
    }

    @Override
    public void onPreExecute() {
        switch (this.mode) {
            case 0: {
                                ((SettingActivity) this.target).progressDialog.show();
                super.onPreExecute();
                return;
            }
            default:
                super.onPreExecute();
                return;
        }
    }
}
