/*
 * Implements many small callback and factory interfaces in one class. The subtitle methods all
 * look at a Format's sample MIME type and accept the same eight types: supportsSubtitle tests for
 * them, subtitleKindFor sorts them into two groups, and createSubtitleDecoder builds a matching
 * decoder. subtitleKindFor and createSubtitleDecoder throw IllegalArgumentException for any other
 * type. logResult and logCompressed write profile-installer outcomes to the log. load fills the
 * shared TimeSync offset at most once. The only instance state is the final kind, which picks what
 * construct returns.
 */
package app.profile;

import android.animation.ValueAnimator;
import android.net.Uri;
import android.util.Log;

import androidx.media3.common.Format;

import com.adcolony.sdk.EventQueryResults;
import com.adcolony.sdk.ValueReceiver;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;

import core.Callback;
import core.Loadable;
import core.Source;

import cues.CueBehaviorFactory;

import decoders.PgsDecoder;

import diagnostics.InstallCallback;

import dvb.DvbDecoder;

import factories.ListFactory;

import androidx.media3.datasource.DataSourceInputStream;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import androidx.media3.common.util.Util;

import sources.ConfiguredSource;
import sources.SourceConfig;
import sources.SourceFactory;
import sources.SourceOptions;

import androidx.media3.extractor.text.SubtitleDecoder;
import subtitle.SubtitleDecoderFactory;

import time.TimeSync;

import timing.TimeAdjuster;

import ttml.TtmlDecoder;

public final class ProfileSubtitleHelper implements Loadable, Callback, SubtitleDecoderFactory, CueBehaviorFactory,
        TimeAdjuster, ValueReceiver, ObjectConstructor, InstallCallback, Source, ListFactory, SourceFactory {

    /**
     * Neither static field is assigned in this class; instance is volatile so a value one thread
     * stores is visible to other threads.
     */
    public static volatile ProfileSubtitleHelper instance;
    public static ProfileSubtitleHelper defaultInstance;
    /**
     * Set once in a constructor; only construct reads it.
     */
    public final int kind;

    public ProfileSubtitleHelper(int kind){
        this.kind = kind;
    }

    @Override
    public void receive(Object value){
        // The value must be an EventQueryResults, or the cast throws ClassCastException; nothing
        // further is done with it.
        EventQueryResults adEvent = (EventQueryResults) value;
    }

    @Override
    public Object create(){
        return new ArrayList();
    }

    @Override
    public void clear(){
    }

    @Override
    public Object construct(){
        // Kind 11 gives an ArrayDeque and 12 a ConcurrentHashMap; every other kind falls to the
        // default, e.g. 0 from Singletons or 10 from the second constructor.
        switch (this.kind) {
            case 11: return new ArrayDeque();
            case 12: return new ConcurrentHashMap();
            default: return new LinkedTreeMap(true);
        }
    }

    @Override
    public void logResult(int code, Serializable data){
        // Codes not listed below log an empty message.
        String tag;
        switch (code) {
			case 1: {
				tag = "RESULT_INSTALL_SUCCESS";
				break;
			}
			case 2: {
				tag = "RESULT_ALREADY_INSTALLED";
				break;
			}
			case 3: {
				tag = "RESULT_UNSUPPORTED_ART_VERSION";
				break;
			}
			case 4: {
				tag = "RESULT_NOT_WRITABLE";
				break;
			}
			case 5: {
				tag = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
				break;
			}
			case 6: {
				tag = "RESULT_BASELINE_PROFILE_NOT_FOUND";
				break;
			}
			case 7: {
				tag = "RESULT_IO_EXCEPTION";
				break;
			}
			case 8: {
				tag = "RESULT_PARSE_EXCEPTION";
				break;
			}
			case 9: {
				tag = "RESULT_META_FILE_REQUIRED_BUT_NOT_FOUND";
				break;
			}
			case 10: {
				tag = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
				break;
			}
			case 11: {
				tag = "RESULT_DELETE_SKIP_FILE_SUCCESS";
				break;
			}
			default: {
				tag = "";
			}
        }
        // For codes 6, 7 and 8 the data is logged as the error's cause, so it must be a Throwable
        // or null for those codes; all other codes log at debug level and ignore data.
        if (code == 6 || code == 7 || code == 8) {
			Log.e("ProfileInstaller", tag, (Throwable) data);
		} else {
			Log.d("ProfileInstaller", tag);
		}
    }

    @Override
    public int subtitleKindFor(Format format){
        String mimeType = format.sampleMimeType;
        if (mimeType != null) {
            // Uses the same eight types as createSubtitleDecoder: WebVTT, SubRip, SSA and TTML map
            // to 1, and MP4 WebVTT, tx3g, PGS and DVB map to 2.
            return switch (mimeType) {
				case "text/vtt" -> 1;
				case "application/x-subrip" -> 1;
				case "text/x-ssa" -> 1;
				case "application/ttml+xml" -> 1;
				case "application/x-mp4-vtt" -> 2;
				case "application/x-quicktime-tx3g" -> 2;
				case "application/pgs" -> 2;
				case "application/dvbsubs" -> 2;
				default -> throw new IllegalArgumentException(strings.StringUtil.concat("Unsupported MIME type: ", mimeType));
			};
        } else {
			throw new IllegalArgumentException(strings.StringUtil.concat("Unsupported MIME type: ", mimeType));
		}
    }

    @Override
    public long adjust(long timeUs){
        return timeUs;
    }

    @Override
    public void logCompressed(){
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void reset(){

    }

    @Override
    public SubtitleDecoder createSubtitleDecoder(Format format){
        String mimeType = format.sampleMimeType;
        if (mimeType != null) {
            // Only the SSA, tx3g and DVB decoders are given the format's initialization data.
            List initializationData = format.initializationData;
            return switch (mimeType) {
				case "application/x-mp4-vtt" -> new webvtt.Mp4WebvttDecoder();
				case "text/vtt" -> new decoders.WebvttDecoder();
				case "text/x-ssa" -> new ssa.SsaDecoder(initializationData);
				case "application/x-subrip" -> new subrip.SubripDecoder();
				case "application/ttml+xml" -> new TtmlDecoder();
				case "application/x-quicktime-tx3g" -> new tx3g.Tx3gDecoder(initializationData);
				case "application/pgs" -> new PgsDecoder();
				case "application/dvbsubs" -> new DvbDecoder(initializationData);
				default -> throw new IllegalArgumentException(strings.StringUtil.concat("Unsupported MIME type: ", mimeType));
			};
        } else {
			throw new IllegalArgumentException(strings.StringUtil.concat("Unsupported MIME type: ", mimeType));
		}
    }

    @Override
    public boolean supportsSubtitle(Format format){
        String mimeType = format.sampleMimeType;
        // Objects.equals makes a null type return false here, where the two methods above throw
        // for null.
        return Objects.equals(mimeType, "text/x-ssa")
                || Objects.equals(mimeType, "text/vtt")
                || Objects.equals(mimeType, "application/x-mp4-vtt")
                || Objects.equals(mimeType, "application/x-subrip")
                || Objects.equals(mimeType, "application/x-quicktime-tx3g")
                || Objects.equals(mimeType, "application/pgs")
                || Objects.equals(mimeType, "application/dvbsubs")
                || Objects.equals(mimeType, "application/ttml+xml");
    }

    @Override
    public Source createDefault(){
        // The default source is built from SourceConfig.DEFAULT with null options.
        return new ConfiguredSource(SourceConfig.DEFAULT, null);
    }

    @Override
    public Source create(SourceConfig config, SourceOptions options){
        return new ConfiguredSource(config, options);
    }

    // Loads the time offset once; later calls return early.
    @Override
    public void load() throws IOException{
        // loaderLock keeps concurrent callers from loading twice, while valueLock is held only
        // around the flag and offset, not during the loadOffset call. If loadOffset throws,
        // isInitialized stays false and a later call tries again.
        synchronized (TimeSync.loaderLock) {
            synchronized (TimeSync.valueLock) {
                if (TimeSync.isInitialized) {
                    return;
                }
            }
            long time = TimeSync.loadOffset();
            synchronized (TimeSync.valueLock) {
                // The offset is stored before the flag within one valueLock block, so a holder of
                // valueLock never sees the flag set without the offset.
                TimeSync.elapsedOffset = time;
                TimeSync.isInitialized = true;
            }
        }
    }

    @Override
    public void release(){

    }

    @Override
    public Object parse(Uri uri, DataSourceInputStream stream) throws IOException{
        // Reads only the first line of the stream and parses it with Util.parseXsDateTime, which
        // gives milliseconds since the epoch; any later lines are ignored.
        return Util.parseXsDateTime(new BufferedReader(new InputStreamReader(stream)).readLine());
    }

    public ProfileSubtitleHelper(int[] values, ValueAnimator animator){
        // Both arguments are ignored and kind becomes 10, which construct handles in its default
        // case.
        this.kind = 10;
    }

    @Override
    public void cancel(){
    }
}
