/*
 * Persisted lock record saying which user, from which IP and module, holds which object,
 * identified by object type and id. getBloqueigBD finds a lock by idObjecteBloquejat alone, and
 * deleteBloqueig removes it by this record's own idString.
 */
package MSIPANBD;

import MSIPANBasicObj.ObjecteSIPAN;

import java.util.Date;

/**
 * Bloqueig d'un objecte SIPAN per un usuari des d'una IP.
 */
public class BloquejadorObjectesBD extends ObjecteSIPAN
{
	private String idModul;
	private String idUsuari;
	private String tipusObjecte;
	/**
	 * Id string of the locked object, not of this lock record.
	 */
	private String idObjecteBloquejat;
	private String IP;
	private Date timestamp;

	public String getIdModul()
	{
		return idModul;
	}

	public void setIdModul(String idModul)
	{
		this.idModul = idModul;
	}

	public String getIdUsuari()
	{
		return idUsuari;
	}

	public void setIdUsuari(String idUsuari)
	{
		this.idUsuari = idUsuari;
	}

	public String getTipusObjecte()
	{
		return tipusObjecte;
	}

	public void setTipusObjecte(String tipusObjecte)
	{
		this.tipusObjecte = tipusObjecte;
	}

	public String getIdObjecteBloquejat()
	{
		return idObjecteBloquejat;
	}

	public void setIdObjecteBloquejat(String idObjecteBloquejat)
	{
		this.idObjecteBloquejat = idObjecteBloquejat;
	}

	public String getIP()
	{
		return IP;
	}

	public void setIP(String IP)
	{
		this.IP = IP;
	}

	public Date getTimestamp()
	{
		return timestamp;
	}

	public void setTimestamp(Date timestamp)
	{
		this.timestamp = timestamp;
	}
}
