package app.epg2;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * Serializable holder for one profile id, written as "id_profile".
 */
public class ProfileId implements Serializable
{
	@SerializedName("id_profile")
	public long profileId;
	
	/** Creates a holder for the specified profile id. */
	public ProfileId(long profileId)
	{
		this.profileId = profileId;
	}
	
	/** Creates a holder with profile id 0. */
	public ProfileId()
	{
		// Zero is the value used when no profile is given.
		this(0);
	}
	
}
