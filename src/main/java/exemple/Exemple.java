/*
 * Sets up a Hibernate SessionFactory, hands it to a SIPANDAOHibernate, and opens a transaction on
 * the factory's current session. All the DAO, lock and log calls then run inside that one
 * transaction, which is committed through the DAO at the end. Along the way it saves a small
 * province, comarca and municipi hierarchy and reads it back. It also shows a lock being refused
 * to a second user, released and taken again, and writes two log entries for the same object.
 */
package exemple;

import GLimAdmObjOO.Comarca;
import GLimAdmObjOO.Municipi;
import GLimAdmObjOO.Provincia;

import MSIPANExceptions.ObjecteSIPANBloquejatException;

import MSIPANGeneral.SessioSIPAN;

import TorvoVel.ControladorBloqueigBDHibernate;
import TorvoVel.ControladorLogBDHibernate;
import TorvoVel.SIPANDAOHibernate;

import java.util.Collections;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * Exemple: fa la part del programa que crida la capa d'accés a dades.
 */
public class Exemple
{
	public static void main(String[] args) throws Exception
	{
		// el contenidor del programa construeix la SessionFactory i la dona al DAO
		SessionFactory sessionFactory = new Configuration().configure().buildSessionFactory();
		SIPANDAOHibernate dao = new SIPANDAOHibernate();
		dao.setSessionFactory(sessionFactory);
		SessioSIPAN.getInstance().setNomModul("EXEMPLE");
		SessioSIPAN.getInstance().setIdUsuari("anna");
		// com un filtre session-in-view, obre la transacció de la sessió actual
		sessionFactory.getCurrentSession().beginTransaction();

		Provincia girona = new Provincia();
		girona.setIdString("17");
		girona.setNom("Girona");
		dao.save(girona);
		Comarca garrotxa = comarca("GAR", "Garrotxa", girona);
		dao.save(garrotxa);
		dao.save(comarca("BEM", "Baix Empordà", girona));
		dao.save(municipi("17114", "Olot", garrotxa));
		dao.save(municipi("17043", "Castellfollit de la Roca", garrotxa));
		dao.save(municipi("17032", "Calonge", dao.getComarca("BEM")));

		System.out.println("Comarques de " + dao.getProvincia("17").getNom() + ":");
		for (Comarca comarca : dao.getComarquesDeProvincia("17"))
		{
			System.out.println("  " + comarca.getNom());
		}
		System.out.println("Municipis de la Garrotxa:");
		// getMunicipisDeComarca returns an untyped list, so each element is cast to Municipi.
		for (Object municipi : dao.getMunicipisDeComarca("GAR"))
		{
			System.out.println("  " + ((Municipi) municipi).getNom());
		}
		// load takes a template object that carries only the id and returns the stored Municipi
		// with its comarca.
		Municipi clau = new Municipi();
		clau.setIdString("17114");
		Municipi olot = (Municipi) dao.load(clau);
		System.out.println("Municipi carregat: " + olot.getIdString() + " " + olot.getNom() + " (" + olot.getComarca().getNom() + ")");

		// bloqueig de la província per a un usuari i després per a un altre
		ControladorBloqueigBDHibernate bloqueig = new ControladorBloqueigBDHibernate();
		bloqueig.bloquejar(girona);
		SessioSIPAN.getInstance().setIdUsuari("pere");
		try
		{
			// The user is now the second one, so this attempt is expected to fail. The exception
			// message carries the id of the user who holds the lock.
			bloqueig.bloquejar(girona);
		}
		catch (ObjecteSIPANBloquejatException ex)
		{
			System.out.println("Bloqueig refusat a pere: la té bloquejada " + ex.getMessage());
		}
		bloqueig.desBloquejar(girona);
		bloqueig.bloquejar(girona);
		System.out.println("Bloquejada ara per: " + dao.getBloqueigBD(girona).getIdUsuari());

		ControladorLogBDHibernate log = new ControladorLogBDHibernate();
		log.log(girona, "ALTA");
		log.log(girona, "MODIFICACIO");
		// getLog returns the most recent entry, so this prints MODIFICACIO.
		System.out.println("Darrera operació: " + dao.getLog(girona).getOperacio());

		// The commit must come before close. Otherwise the transaction opened on the current
		// session would be left open.
		dao.commitTransaction();
		sessionFactory.close();
	}

	private static Comarca comarca(String id, String nom, Provincia provincia)
	{
		Comarca comarca = new Comarca();
		comarca.setIdString(id);
		comarca.setNom(nom);
		// The comarca's provinces are an immutable one-element set.
		comarca.setProvincies(Collections.singleton(provincia));
		return comarca;
	}

	private static Municipi municipi(String id, String nom, Comarca comarca)
	{
		Municipi municipi = new Municipi();
		municipi.setIdString(id);
		municipi.setNom(nom);
		municipi.setComarca(comarca);
		return municipi;
	}
}
