package TorvoVel;

import MSIPANBasicObj.ObjecteSIPAN;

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

	//un objecte amb aquest id, per carregar-lo
	protected static <T extends ObjecteSIPAN> T ambId(T objecte, String id)
	{
		objecte.setIdString(id);
		return objecte;
	}
}
