/*
 * Persisted audit entry for one operation on an object: who made it, from which module and IP, and
 * on which object type and id. MSIPANDAOHibernate.log fills it from the SessioSIPAN singleton and
 * the local host address, and getLog returns the newest entry by timestamp.
 */
package MSIPANBD;

import MSIPANBasicObj.ObjecteSIPAN;

import java.util.Date;

/**
 * Registre d'auditoria d'una operació sobre un objecte SIPAN.
 */
public class LogObjectesBD extends ObjecteSIPAN
{
	private String idModul;
	private String idUsuari;
	private String tipusObjecte;
	private String idObjecte;
	private String operacio;
	/**
	 * Address of the local host that wrote the entry. It is empty when the address can't be
	 * resolved.
	 */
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

	public String getIdObjecte()
	{
		return idObjecte;
	}

	public void setIdObjecte(String idObjecte)
	{
		this.idObjecte = idObjecte;
	}

	public String getOperacio()
	{
		return operacio;
	}

	public void setOperacio(String operacio)
	{
		this.operacio = operacio;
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
