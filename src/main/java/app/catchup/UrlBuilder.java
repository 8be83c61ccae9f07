/*
 * Builds a catchup playback URL from a stream URL, catchup settings and an EPG program. buildUrl
 * first splits the URL into domain, path, extension and query with UrlParts, then picks a template
 * by the settings mode. applyTemplate fills the {url...} fields from those parts and each time
 * placeholder with seconds computed from the program start, the timeshift and the current time.
 * parseUrl has to run before applyTemplate, because the url fields are read from urlParts.
 */
package app.catchup;

import android.text.TextUtils;

import com.calrinor.lazyiptvdeluxe.BaseApplication;

import java.net.URI;
import java.net.URISyntaxException;

import app.channel.EpgProgram;

public class UrlBuilder {
	public UrlParts urlParts = null;

	public UrlBuilder() {
	}

	/**
	 * Only the first listed placeholder found in the input is replaced, in all of its occurrences,
	 * and the provider runs only then. Because "${timestamp}" contains "{timestamp}", listing the
	 * dollar form first keeps a stray "$" out of the result.
	 */
	public String replaceFirstPlaceholder(String input, String[] placeholders, ValueProvider valueProvider) {
		for (String placeholder : placeholders) {
			if (input.contains(placeholder))
				return input.replace(placeholder, valueProvider.getValue());
		}
		return input;
	}

	public final void parseUrl(String source) {
		// A fresh UrlParts each time, so a failed parse leaves empty fields and not those of an
		// earlier URL.
		urlParts = new UrlParts();
		urlParts.parse(source);
	}

	/**
	 * The plain fields are replaced before the time placeholders, so a template may mix both.
	 * Example for offset: current time 10,000,000 ms, start 9,400,000 ms and timeshift 0 give
	 * (10,000,000 - 9,400,000) / 1000 = 600.
	 */
	public String applyTemplate(String template, final String url, final EpgProgram program, final long timeshiftMs) {
		return replaceFirstPlaceholder(
				replaceFirstPlaceholder(
						replaceFirstPlaceholder(
								replaceFirstPlaceholder(
										template
												.replace("{url}", url)
												.replace("{url_domain}", urlParts.domain)
												.replace("{url_path}", urlParts.path)
												.replace("{url_path_before_ext}", urlParts.pathBeforeExt)
												.replace("{url_path_ext}", urlParts.pathExt)
												.replace("{url_params}", urlParts.params)
												.replace("{program_length_sec}", String.valueOf(program.getDurationSeconds()))
										,
										new String[]{"${timestamp}", "{timestamp}"},
										new ValueProvider() {
											@Override
											public String getValue() {
												return String.valueOf(BaseApplication.getCurrentTime()/1000);
											}
										}
								),
								new String[]{"${timeshift}", "{timeshift}", "${start}", "{start}"},
								new ValueProvider() {
									@Override
									public String getValue() {
										// Start plus the timeshift, converted to whole seconds by
										// integer division.
										return String.valueOf((program.start+timeshiftMs)/1000);
									}
								}
						),
						new String[]{"${offset}", "{offset}"},
						new ValueProvider() {
							@Override
							public String getValue() {
								return String.valueOf((BaseApplication.getCurrentTime()-(program.start+timeshiftMs))/1000);
							}
						}
				),
				new String[]{"${duration}", "{duration}"},
				new ValueProvider() {
					@Override
					public String getValue() {
						// In seconds, like program_length_sec.
						return String.valueOf(program.getDurationSeconds());
					}
				}
		);
	}

	public String buildUrl(String url, CatchupSettings settings, EpgProgram program, long timeshiftMs) {
		String template;
		try {
			parseUrl(url);

			switch (settings.getMode()) {
				case auto:
				case custom:
					if (!TextUtils.isEmpty(settings.catchupTemplate)) {
						template = settings.catchupTemplate;
					} else {
						template = url;
					}
					break;
				case append:
					if (!TextUtils.isEmpty(settings.catchupTemplate)) {
						// Changes every "?" to "&" when the URL already has a query. The stored
						// settings keep their own template.
						if(settings.catchupTemplate.contains("?") && url.contains("?")){
							template = url.concat(settings.catchupTemplate.replace("?","&"));
						} else {
							template = url.concat(settings.catchupTemplate);
						}
					} else {
						template = url;
					}
					break;
				case shift:
					template = "{url}" + (url.contains("?") ? "&" : "?") + "utc={timeshift}&lutc={timestamp}";
					break;
				case timeshift:
					template = "{url}" + (url.contains("?") ? "&" : "?") + "timeshift={timeshift}&timenow={timestamp}";
					break;
				case offset:
					// The offset modes rebuild the URL from its parts and leave out the original
					// query.
					template = "{url_domain}{url_path_before_ext}{url_path_ext}?offset={offset}";
					break;
				case offset_negative:
					template = "{url_domain}{url_path_before_ext}{url_path_ext}?offset=-{offset}";
					break;
				case flussonic:
					template = "{url_domain}{url_path_before_ext}-{timeshift}-{program_length_sec}{url_path_ext}{url_params}";
					break;
				case no:
				default:
					template = url;
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On any error the plain URL becomes the template; it still passes through
			// applyTemplate below.
			template = url;
		}

		return applyTemplate(template, url, program, timeshiftMs);
	}

	public class UrlParts {
		public String domain = "";
		public String path = "";
		public String pathBeforeExt = "";
		public String pathExt = "";
		public String params = "";

		public UrlParts() {
		}

		/**
		 * Returns false on a URISyntaxException; fields set before the failure keep their values.
		 */
		public boolean parse(String source) {
			try {
				URI uri = new URI(source);

				String scheme = uri.getScheme();
				String authority = uri.getAuthority();
				if (!TextUtils.isEmpty(scheme)) {
					// The domain includes the scheme, so templates join it to the path without
					// adding a separator.
					domain = scheme.concat("://").concat(authority);
				} else {
					domain = authority == null ? "" : authority;
				}

				path = uri.getPath();
				// The split is at the last dot in the whole path, e.g. /a.b/c gives "/a" and
				// ".b/c".
				int indexOfExt = path.lastIndexOf(0x2e);   // with dot
				if(indexOfExt>-1){
					pathBeforeExt = path.substring(0, indexOfExt);
					pathExt = path.substring(indexOfExt);
				}else{
					pathBeforeExt = path;
					pathExt = "";
				}

				int indexOfParams = source.indexOf(0x3f);
				if(indexOfParams>-1){
					// The query comes from the raw source and starts at its first "?", so it keeps
					// the "?" and anything after it.
					params = source.substring(indexOfParams);
				}else{
					params = "";
				}

				return true;
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			return false;
		}
	}

	public interface ValueProvider {
		String getValue();
	}
}
