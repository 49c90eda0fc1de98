/*
 * Routes Box2D contact events to a CollisionListener by checking what kind of game object each
 * touching body carries as user data. beginContact takes the first world-manifold point and
 * converts it to screen coordinates. It then looks for a known pair of types, tried in both
 * orders, and calls the matching handler. preSolve turns off physical response between weapons and
 * enemies, so they pass through each other while beginContact still reports the hit. endContact
 * and postSolve do nothing.
 */
package com.jalnetor.road.c2of.fury.phycical;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.WorldManifold;
import com.jalnetor.road.c2of.fury.cars.Car;
import com.jalnetor.road.c2of.fury.enemies.Enemy;
import com.jalnetor.road.c2of.fury.enemies.weapon.EnemyWeapon;
import com.jalnetor.road.c2of.fury.level.Ground;
import com.jalnetor.road.c2of.fury.level.WorldBox;
import com.jalnetor.road.c2of.fury.weapons.Weapon;

public class WorldContactListener implements ContactListener {
    private static final String TAG = "WorldContactListener";

    /**
     * Receives every recognised pair, with at most one handler call per beginContact.
     */
    private CollisionListener collisionListener;

    public WorldContactListener(CollisionListener collisionListener) {
        this.collisionListener = collisionListener;
    }


    @Override
    public void beginContact(Contact contact) {
        // Types are read from the body's user data, not the fixture's; a body with no user data
        // fails every instanceof test and the contact is ignored.
        Object fixtureAobject = contact.getFixtureA().getBody().getUserData();
        Object fixtureBobject = contact.getFixtureB().getBody().getUserData();

        WorldManifold worldManifold = contact.getWorldManifold();
        int n = worldManifold.getNumberOfContactPoints();

        Vector2[] points = worldManifold.getPoints();

        // Stays null when the manifold has no points, and handlers that take a point then receive
        // null; a copy is converted so the manifold's own vector is not passed on.
        Vector2 contactPoint = null;
        if (n >= 1) {
            contactPoint = PhysicalWorld.box2dToScreen(points[0].cpy());
        }

        // Box2D does not fix which body is A, so each pair is tested both ways; the first matching
        // branch wins, and pairs not listed here (such as car with ground) produce no call.
        if (fixtureAobject instanceof Weapon && fixtureBobject instanceof Enemy) {
            collisionListener.weaponCollideEnemy((Weapon) fixtureAobject, (Enemy) fixtureBobject, contactPoint);
        } else if (fixtureAobject instanceof Enemy && fixtureBobject instanceof Weapon) {
            collisionListener.weaponCollideEnemy((Weapon) fixtureBobject, (Enemy) fixtureAobject, contactPoint);
        } else if (fixtureAobject instanceof Ground && fixtureBobject instanceof Weapon) {
            collisionListener.weaponCollideGround((Weapon) fixtureBobject, (Ground) fixtureAobject, contactPoint);
        } else if (fixtureAobject instanceof Weapon && fixtureBobject instanceof Ground) {
            collisionListener.weaponCollideGround((Weapon) fixtureAobject, (Ground) fixtureBobject, contactPoint);
        } else if (fixtureAobject instanceof WorldBox && fixtureBobject instanceof Weapon) {
            // World-box handlers get only the weapon, with no contact point.
            collisionListener.weaponCollideWorldBox((Weapon) fixtureBobject);
        } else if (fixtureAobject instanceof Weapon && fixtureBobject instanceof WorldBox) {
            collisionListener.weaponCollideWorldBox((Weapon) fixtureAobject);
        } else if (fixtureAobject instanceof WorldBox && fixtureBobject instanceof EnemyWeapon) {
            collisionListener.enemyWeaponCollideWorldBox((EnemyWeapon) fixtureBobject);
        } else if (fixtureAobject instanceof EnemyWeapon && fixtureBobject instanceof WorldBox) {
            collisionListener.enemyWeaponCollideWorldBox((EnemyWeapon) fixtureAobject);
        } else if (fixtureAobject instanceof Ground && fixtureBobject instanceof EnemyWeapon) {
            collisionListener.enemyWeaponCollideGround((EnemyWeapon) fixtureBobject, contactPoint);
        } else if (fixtureAobject instanceof EnemyWeapon && fixtureBobject instanceof Ground) {
            collisionListener.enemyWeaponCollideGround((EnemyWeapon) fixtureAobject, contactPoint);
        } else if (fixtureAobject instanceof Car && fixtureBobject instanceof EnemyWeapon) {
            collisionListener.enemyWeaponCollideCar((EnemyWeapon) fixtureBobject, (Car) fixtureAobject, contactPoint);
        } else if (fixtureAobject instanceof EnemyWeapon && fixtureBobject instanceof Car) {
            collisionListener.enemyWeaponCollideCar((EnemyWeapon) fixtureAobject, (Car) fixtureBobject, contactPoint);
        } else if (fixtureAobject instanceof Car && fixtureBobject instanceof Enemy) {
            collisionListener.enemyCollideCar((Enemy) fixtureBobject, (Car) fixtureAobject, contactPoint);
        } else if (fixtureAobject instanceof Enemy && fixtureBobject instanceof Car) {
            collisionListener.enemyCollideCar((Enemy) fixtureAobject, (Car) fixtureBobject, contactPoint);
        }
    }

    @Override
    public void endContact(Contact contact) {

    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
        Object fixtureAobject = contact.getFixtureA().getBody().getUserData();
        Object fixtureBobject = contact.getFixtureB().getBody().getUserData();

        // preSolve runs on every step while the bodies touch, and disabling applies only to the
        // current step, so this check repeats each step for as long as a weapon overlaps an enemy.
        if (fixtureAobject instanceof Weapon && fixtureBobject instanceof Enemy) {
            contact.setEnabled(false);
        } else if (fixtureAobject instanceof Enemy && fixtureBobject instanceof Weapon) {
            contact.setEnabled(false);
        }
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {

    }
}
