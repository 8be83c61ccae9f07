/*
 * Describes one stream location with optional User-Agent and Referer values and acts on it. It
 * builds request headers, checks an HTTP or file source for size and modification time, fetches a
 * display name and downloads a copy. URLs are classified by StringUtils as HTTP, file path or
 * content URI. Each method handles only some of these kinds, and unmatched kinds give null or an
 * empty string.
 */
package app.epg2;

import android.net.Uri;
import android.text.TextUtils;

import com.calrinor.lazyiptvdeluxe.BaseApplication;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

import app.device.AppPreferences;

import app.net.HeadInfo;
import app.net.HttpUtil;
import app.net.HeadRequestUtil;

import app.util3.ArchiveUtils;
import app.util3.StringUtils;

import com.google.gson.annotations.SerializedName;

public class StreamSource implements Serializable {
    @SerializedName("url")
    public String url;

    @SerializedName("user_agent")
    public String userAgent;
    @SerializedName("referrer")
    public String referrer;

    public StreamSource(){
        this("","","");
    }

    public StreamSource(String url){
        this(url,"","");
    }

    public StreamSource(String url, String userAgent, String referrer) {
        this.url = url;
        this.userAgent = userAgent;
        this.referrer = referrer;
    }

    /**
     * The User-Agent falls back to the player preference through getUserAgent, while Referer is
     * sent only when set here; the header name uses the HTTP spelling.
     */
    public HashMap<String, String> getHeaders() {
        HashMap<String, String> hashMap = new HashMap<>();
        if(!TextUtils.isEmpty(getUserAgent())){
            hashMap.put("User-Agent", getUserAgent());
        }
        if(!TextUtils.isEmpty(referrer)){
            hashMap.put("Referer", this.referrer);
        }
        return hashMap;
    }

    public String getUserAgent() {
        return !TextUtils.isEmpty(this.userAgent) ? this.userAgent : AppPreferences.getPlayerUserAgent();
    }

    /**
     * Returns last-modified time, size and the current time as a SyncInfo. It gives null when the
     * HEAD request fails, the file is absent, the URL is of another kind, or an exception occurs.
     */
    public SyncInfo probe() {
        SyncInfo stats = null;
        try {
            if(StringUtils.isHttpUrl(url)){
                HeadInfo headInfo = HeadRequestUtil.getHeadInfo(this);
                if(headInfo.isSuccessful()){
                    stats = new SyncInfo(headInfo.getLastModifiedMillis(), headInfo.getContentLength(), BaseApplication.getCurrentTime());
                }
            }
            else if(StringUtils.isFilePath(url)){
                File file = new File(url);
                if(file.exists()){
                    stats = new SyncInfo(file.lastModified(),file.length(),BaseApplication.getCurrentTime());
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return stats;
    }

    /**
     * Returns the stored value without the preference fallback that getUserAgent applies.
     */
    public String getRawUserAgent() {
        return this.userAgent;
    }

    /**
     * For HTTP URLs, the text fetched from the URL itself is returned, with headers built from the
     * raw user agent, so no preference fallback applies here.
     */
    public String getDisplayName() {
        if(StringUtils.isHttpUrl(url)){
            return HttpUtil.getText(this.url,HttpUtil.buildHeaders(getRawUserAgent(),this.referrer));
        }else if(StringUtils.isFilePath(url)){
            return StringUtils.fileDisplayName(new File(url));
        }else if(StringUtils.isContentUri(url)){
            return StringUtils.uriDisplayName(Uri.parse(url));
        }
        return "";
    }

    public boolean hasUrl() {
        return !TextUtils.isEmpty(url);
    }

    /**
     * An HTTP source is first saved to download.tmp beside destFile, and a file path is used
     * directly. Either is then passed to ArchiveUtils.decompressAuto with archiveExt, and its
     * result is returned. Other URL kinds or a missing source give null. On an exception, whatever
     * file was assigned so far is returned.
     */
    public File downloadTo(File destFile, String archiveExt) {

        File file=null;
        try {
            // Removed before anything else, so a failed download leaves no old destFile behind.
            if(destFile.exists()){
                destFile.delete();
            }
            if(StringUtils.isHttpUrl(url)){
                File tmp = new File(destFile.getParentFile(),"download.tmp");
                if(tmp.exists()){
                    tmp.delete();
                }
                file =HttpUtil.downloadFile(this,tmp);
            }
            else if(StringUtils.isFilePath(url)){
                file = new File(url);
            }
            if(file!=null && file.exists()){
                file = ArchiveUtils.decompressAuto(file,destFile,archiveExt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Requires a non-null url.
     */
    public int urlHash() {
        return url.hashCode();
    }
}
