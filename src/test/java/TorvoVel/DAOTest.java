package TorvoVel;

import MSIPANBD.SIPANDAO;

import MSIPANBasicObj.ObjecteSIPAN;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.junit.After;
import org.junit.Before;

/**
 * Base dels tests: un SIPANDAOHibernate sobre una SessionFactory de hibernate.cfg.xml, amb cada
 * test dins d'una transacció de la sessió actual (com un filtre session-in-view) que es desfà en acabar.
 */
public abstract class DAOTest
{
	private static SessionFactory sessionFactory;
	protected SIPANDAOHibernate dao;

	@Before
	public void comencaTransaccio()
	{
		if (sessionFactory == null)
		{
			sessionFactory = new Configuration().configure().buildSessionFactory();
		}
		dao = new SIPANDAOHibernate();
		dao.setSessionFactory(sessionFactory);
		sessionFactory.getCurrentSession().beginTransaction();
	}

	@After
	public void desfaTransaccio()
	{
		dao.rollbackTransaction();
	}

	protected interface Comprovacio
	{
		void amb(SIPANDAO dao) throws Exception;
	}

	//la comprovació, amb MSIPANDAOHibernate en una transacció pròpia que es desfà, i després amb el DAO del test
	protected void ambTotsDosDAO(Comprovacio comprovacio) throws Exception
	{
		MSIPANDAOHibernate antic = new MSIPANDAOHibernate();
		antic.initTransaction();
		try
		{
			comprovacio.amb(antic);
		}
		finally
		{
			antic.rollbackTransaction();
			antic.closeSession();
		}
		comprovacio.amb(dao);
	}

	//un objecte amb aquest id, per carregar-lo
	protected static <T extends ObjecteSIPAN> T ambId(T objecte, String id)
	{
		objecte.setIdString(id);
		return objecte;
	}

	//els ids dels objectes, en el seu ordre
	protected static List<String> ids(List objectes)
	{
		List<String> ids = new ArrayList<String>();
		for (Object objecte : objectes)
		{
			ids.add(((ObjecteSIPAN) objecte).getIdString());
		}
		return ids;
	}
}
