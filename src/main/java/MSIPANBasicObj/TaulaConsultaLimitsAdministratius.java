package MSIPANBasicObj;

/**
 * Taula de consulta de límits administratius: el seu nom és taula1+taula2.
 */
public class TaulaConsultaLimitsAdministratius extends ObjecteSIPAN
{
	private String taula1;
	private String taula2;

	public String getTaula1()
	{
		return taula1;
	}

	public void setTaula1(String taula1)
	{
		this.taula1 = taula1;
	}

	public String getTaula2()
	{
		return taula2;
	}

	public void setTaula2(String taula2)
	{
		this.taula2 = taula2;
	}
}
